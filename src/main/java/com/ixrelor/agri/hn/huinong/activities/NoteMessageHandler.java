/*
 * Shows the trimmed msg field of a NoteActivity request's reply as a toast, whatever its code. A
 * reply without msg is only logged through printStackTrace.
 */
package com.ixrelor.agri.hn.huinong.activities;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixrelor.agri.hn.dao.ToastUtil;

class NoteMessageHandler extends JsonHttpResponseHandler {
	
	final NoteActivity activity;
	
	NoteMessageHandler(NoteActivity context) {
		activity = context;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		try {
			ToastUtil.showToast(activity, response.getString("msg").trim());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
