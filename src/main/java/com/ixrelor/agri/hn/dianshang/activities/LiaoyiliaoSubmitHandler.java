/*
 * Handles the reply to a chat message submit. onStart shows a progress dialog, and onFinish
 * dismisses it; the HTTP library calls onFinish after both success and failure. On code "0", the
 * sent voice path or the typed text is appended to the activity's message list and the input box
 * is cleared. Any other code shows the server's msg, and a failed request shows a timeout toast.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;
import android.widget.EditText;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LiaoyiliaoSubmitHandler extends JsonHttpResponseHandler {
	
	final ShopLiaoyiliaoActivity activity;
	/**
	 * Created fresh in each onStart and null until the first request starts, which is why onFinish
	 * checks it.
	 */
	ProgressDialog progressDialog = null;
	
	LiaoyiliaoSubmitHandler(ShopLiaoyiliaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(activity, "连接超时，请重试");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在提交，请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			// isVoiceMode is read when the reply arrives, so its value at that moment decides what
			// is appended.
			if (response.getString("code").equals("0")) {// 发送成功
				if (activity.isVoiceMode) {
					activity.messages.add(activity.voicePath);
				} else {
					activity.messages.add(((EditText) activity.findViewById(R.id.edittext_speak)).getText().toString().trim());
				}
				activity.adapter.notifyDataSetChanged();
				// 清空输入
				((EditText) activity.findViewById(R.id.edittext_speak)).setText("");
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
