/*
 * Handles the response to an uncollect request from ShopShowCotentActivity. onStart shows a
 * progress dialog that a touch outside does not cancel, and onFinish dismisses it. A failure shows
 * a timeout toast. onSuccess either clears the activity's collected state or shows the server's
 * msg.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counterpart of ShopCollectHandler: on code "0" it passes false to setCollected instead of
 * true.
 */
class ShopUncollectHandler extends JsonHttpResponseHandler {
	/**
	 * Holds the dialog created in onStart so that onFinish dismisses that same instance.
	 */
	ProgressDialog progressDialog = null;
	final ShopShowCotentActivity activity;
	ShopUncollectHandler(ShopShowCotentActivity activity) { this.activity = activity; }
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(activity, "连接超时，请重试");
	}
	@Override
	public void onFinish() {
		super.onFinish();
		// The null check covers a finish without a prior onStart.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	@Override
	public void onStart() {
		super.onStart();

		// A new dialog is built for each request, using the activity as its context.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在操作，请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject data) {
		super.onSuccess(statusCode, headers, data);
		try {
			// A response without "code" throws JSONException, which is only logged, so the state
			// stays unchanged.
			if (data.getString("code").equals("0")) {
				activity.setCollected(false);
			} else {
				// A non-zero code keeps the collected state as it was. If msg is missing, a
				// JSONException is thrown and its stack trace is only printed.
				ToastUtil.showToast(activity, data.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
