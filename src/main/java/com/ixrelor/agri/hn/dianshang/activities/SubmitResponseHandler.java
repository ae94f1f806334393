/*
 * Handles a submit request's lifecycle with a modal progress dialog from start to finish. A
 * failure delivered through the string-body overload shows a retry toast. On success, code "0"
 * makes the activity fetch fresh user info, and the server's msg is shown as a toast.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class SubmitResponseHandler extends JsonHttpResponseHandler {
	
	ProgressDialog progressDialog = null;
	final ShopMyPersonalActivity activity; 
	SubmitResponseHandler(ShopMyPersonalActivity thisActivity) {
		this.activity = thisActivity;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
	                String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(this.activity, "连接超时，请重试");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if(this.progressDialog != null && this.progressDialog.isShowing()){
			this.progressDialog.dismiss();
		} 
	}

	@Override
	public void onStart() {
		super.onStart();
		progressDialog = new ProgressDialog(this.activity);  
		progressDialog.setMessage("正在提交，请稍候...");  
		progressDialog.setCanceledOnTouchOutside(false);  
		progressDialog.show();  
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try{
			// Fetching again means PersonalInfoResponseHandler-style storage and refresh happen
			// only after an accepted update.
			if(response.getString("code").equals("0")){//update successed
				this.activity.fetchUserInfo();
			}
			// The toast shows for any code, but a missing "code" or "msg" key throws first and
			// nothing is shown.
			ToastUtil.showToast(this.activity, response.getString("msg"));
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
