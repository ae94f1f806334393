/*
 * A failed connection shows a retry toast and keeps the page open so the user can send again.
 * Parsing faults are only printed.
 */
package com.ixrelor.agri.hn.huinong.activities;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表结果：提示服务端的 msg，成功时关闭发表页。
 */
class PublishLivePictureResponseHandler extends JsonHttpResponseHandler {

	final PublishLivePictureActivity activity;

	PublishLivePictureResponseHandler(PublishLivePictureActivity activity) {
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
			// msg is read before code, so a reply without msg throws into the catch, and the page
			// stays open even when code is "0".
			ToastUtil.showToast(activity, response.getString("msg"));
			if (response.getString("code").equals("0")) {
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
