/*
 * Handles the reply to a cancel-collection request. On code "0" it leaves edit mode and removes
 * the selected rows from the fragment. It then shows the server's msg as a toast whenever code and
 * msg can be read.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LivePictureDeleteHandler extends JsonHttpResponseHandler {
	final LivePictureCollectFragment fragment;
	LivePictureDeleteHandler(LivePictureCollectFragment f) {
		fragment = f;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			if(response.getString("code").equals("0")) {
				fragment.editMode = false;
				fragment.removeSelected();
			}
			ToastUtil.showToast(fragment.getActivity(), response.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
