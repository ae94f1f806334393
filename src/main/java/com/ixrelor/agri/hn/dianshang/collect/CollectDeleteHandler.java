/*
 * Handles the response to cancelling collections. On code "0" it turns off the fragment's edit
 * mode and removes the selected rows. For any code it then shows the server's msg.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CollectDeleteHandler extends JsonHttpResponseHandler {
	final CollectFragment fragment;
	CollectDeleteHandler(CollectFragment f) {
		fragment = f;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			if(response.getString("code").equals("0")) {
				// editMode is cleared first because removeSelected passes the fragment's flag to
				// the adapter, which then hides the delete images.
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
