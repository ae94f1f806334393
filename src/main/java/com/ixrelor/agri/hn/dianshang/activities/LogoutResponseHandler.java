/*
 * Handles the logout request's lifecycle. onStart shows a modal progress dialog, and onFinish
 * dismisses it. A failure delivered through the string-body overload shows a retry toast. On
 * success with code "0", the stored login flag and the per-user strings are cleared, then the
 * activity refreshes its user display.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;

import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LogoutResponseHandler extends JsonHttpResponseHandler {
	
	/**
	 * Stays null until onStart runs, which is why onFinish checks it before dismissing.
	 */
	ProgressDialog progressDialog = null;
	final ShopMyPersonalActivity activity; 
	LogoutResponseHandler(ShopMyPersonalActivity thisActivity) {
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
		// A new dialog is built on every start, so reusing this handler for a second request
		// replaces the field with that request's dialog.
		progressDialog = new ProgressDialog(this.activity);  
		progressDialog.setMessage("正在操作，请稍候...");  
		progressDialog.setCanceledOnTouchOutside(false);  
		progressDialog.show();  
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
			try{
				// A missing "code" key throws JSONException and skips the reset; any code other
				// than "0" leaves the stored user data untouched.
				if(response.getString("code").equals("0")){//logout completed
					PrefsUtil.setBoolean(this.activity, "login_status", false);
					PrefsUtil.setString(this.activity, "userid", "");
					PrefsUtil.setString(this.activity, "shopid", "");
					PrefsUtil.setString(this.activity, "headpic", "");
					PrefsUtil.setString(this.activity, "gongqiu", "");
					PrefsUtil.setString(this.activity, "information", "");
					PrefsUtil.setString(this.activity, "warning", "");
					PrefsUtil.setString(this.activity, "username", "");
					PrefsUtil.setString(this.activity, "isusing", "");
					ToastUtil.showToast(this.activity, "退出账户");
					// Runs after every preference is cleared, so the refreshed view reads the
					// logged-out values.
					this.activity.refreshUserInfo();
				}
			}catch(JSONException e){
				e.printStackTrace();
			}catch(Exception e) {
				e.printStackTrace();
			}
	}
}
