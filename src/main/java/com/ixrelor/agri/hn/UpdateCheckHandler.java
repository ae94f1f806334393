/*
 * Handles the checkVersion reply for BaseActivity.checkUpdate. It compares the server version with
 * the installed one and offers a download dialog when they differ; otherwise it shows a toast, but
 * only when showToast is set.
 */
package com.ixrelor.agri.hn;

import android.app.AlertDialog;
import android.content.Context;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 版本查询的结果：{code, msg, info:{version, url}}。版本与本机不同时提示下载。
 */
class UpdateCheckHandler extends JsonHttpResponseHandler {

	final BaseActivity activity;
	final Context context;
	/**
	 * False for silent background checks; then neither a failure nor an up-to-date result produces
	 * a toast.
	 */
	final boolean showToast;

	UpdateCheckHandler(BaseActivity activity, Context context, boolean showToast) {
		this.activity = activity;
		this.context = context;
		this.showToast = showToast;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		if (showToast) {
			ToastUtil.showToast(context, "连接超时，请重试");
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			// Only code "0" counts as a valid reply; any other code falls through to the
			// up-to-date toast.
			if (response.getString("code").equals("0")) {
				JSONObject info = response.getJSONObject("info");
				// This is plain string inequality, so any difference prompts: local "1.2" with
				// server "1.3" shows the dialog, while server "1.2" does not.
				if (!info.getString("version").equals(activity.getVersionName())) {
					new AlertDialog.Builder(context).setTitle("发现新版本")
							.setMessage("最新版本 " + info.getString("version") + "，是否下载？")
							.setPositiveButton("下载", new UpdateDownloadListener(context, info.getString("url")))
							.setNegativeButton("取消", null).show();
					return;
				}
			}
			if (showToast) {
				ToastUtil.showToast(context, "已是最新版本");
			}
		} catch (Exception e) {
			// Missing keys or a null response end here, and nothing is shown to the user.
			e.printStackTrace();
		}
	}

}
