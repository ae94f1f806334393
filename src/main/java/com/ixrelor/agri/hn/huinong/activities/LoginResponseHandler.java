/*
 * Handles the reply to the login request. On code "0" it copies eight fields from info into
 * preferences, sets login_status, toasts msg, returns RESULT_OK and finishes. Any other code only
 * toasts msg, and a network failure shows a retry toast.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.Activity;

import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果：成功时保存用户信息（退出登录时清除的那些键），返回 RESULT_OK 并关闭登录页。
 */
class LoginResponseHandler extends JsonHttpResponseHandler {

	final LoginActivity activity;

	LoginResponseHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(activity, "连接超时，请重试");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			// code is compared as a string, so a numeric 0 in the JSON still matches because
			// getString converts it. A missing code throws and lands in the catch.
			if (response.getString("code").equals("0")) {
				JSONObject info = response.getJSONObject("info");
				PrefsUtil.setString(activity, "userid", info.getString("userid"));
				PrefsUtil.setString(activity, "username", info.getString("username"));
				PrefsUtil.setString(activity, "shopid", info.getString("shopid"));
				PrefsUtil.setString(activity, "headpic", info.getString("headpic"));
				PrefsUtil.setString(activity, "gongqiu", info.getString("gongqiu"));
				PrefsUtil.setString(activity, "information", info.getString("information"));
				PrefsUtil.setString(activity, "warning", info.getString("warning"));
				PrefsUtil.setString(activity, "isusing", info.getString("isusing"));
				// login_status is set only after every info key has been read. A missing key
				// throws first, which leaves the earlier keys written, the flag unset and the page
				// open.
				PrefsUtil.setBoolean(activity, "login_status", true);
				ToastUtil.showToast(activity, response.getString("msg"));
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				ToastUtil.showToast(activity, response.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
