/*
 * Reports the result of a collect request back to the activity, with a progress dialog while the
 * request runs and a toast if it fails.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the collect request with the same dialog and timeout toast as ShopUncollectHandler,
 * but passes true where that passes false.
 */
class ShopCollectHandler extends JsonHttpResponseHandler {
	/**
	 * Set in onStart and dismissed in onFinish; the null check in onFinish covers a finish that
	 * comes without a start.
	 */
	ProgressDialog progressDialog = null;
	final ShopShowCotentActivity activity;
	
	ShopCollectHandler(ShopShowCotentActivity activity) { this.activity = activity; }

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(activity, "连接超时，请重试");
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在操作，请稍候...");
		// Touches outside the dialog don't close it, so it stays up until onFinish.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject data) {
		super.onSuccess(statusCode, headers, data);
		try {
			// Only a code of "0" marks the shop as collected. Any other code leaves the state
			// unchanged, and so does a missing key or null data, which the catch blocks only log.
			if (data.getString("code").equals("0")) {
				activity.setCollected(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
