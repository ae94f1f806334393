/*
 * Handles the save request. onStart shows a progress dialog that a touch outside cannot close, and
 * onSuccess shows the server's "msg" as a toast and calls loadPushSettings to read back the stored
 * settings. onFailure shows a fixed toast, and onFinish closes the dialog.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.app.ProgressDialog;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PushSettingsSaveHandler extends JsonHttpResponseHandler {
	/**
	 * Created in onStart and dismissed in onFinish; it is null until the request starts.
	 */
	ProgressDialog progressDialog = null;
	final PushSettingsFragment fragment;
	PushSettingsSaveHandler(PushSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		// The same toast is shown for every failure status.
		ToastUtil.showToast(fragment.getActivity(), "连接超时，请重试");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The check lets onFinish run safely when no dialog was created or it is already closed.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();
		progressDialog = new ProgressDialog(fragment.getActivity());
		progressDialog.setMessage("正在操作，请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {

		super.onSuccess(statusCode, headers, response);
		try {
			ToastUtil.showToast(fragment.getActivity(), response.getString("msg"));
			// Reloading after a save brings the switches in line with what the server returns. If
			// the response has no "msg", getString throws first and the reload is skipped.
			fragment.loadPushSettings();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
