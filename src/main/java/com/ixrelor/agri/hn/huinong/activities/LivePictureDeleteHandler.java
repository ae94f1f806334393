/*
 * Handles the server reply to deleting one of the user's live pictures by removing the matching
 * row from MyLivePictureListActivity's dataList. The id comes from activity.imageId, which is set
 * when a row is picked in delete mode and cleared here after a successful delete.
 */
package com.ixrelor.agri.hn.huinong.activities;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixrelor.agri.hn.dao.ToastUtil;

class LivePictureDeleteHandler extends JsonHttpResponseHandler {

	final MyLivePictureListActivity activity;

	LivePictureDeleteHandler(MyLivePictureListActivity context) {
		activity = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		try {
			// A code of "0" means success; the msg toast is shown whatever the code is.
			if (response.getString("code").equals("0")) {
				for (int i = 0; i < activity.dataList.size(); i++) {
					HashMap map = (HashMap) activity.dataList.get(i);
					if (map.get("id").toString().trim().equals(activity.imageId)) {
						activity.dataList.remove(map);
					}
				}
				activity.imageId = null;
			}
			ToastUtil.showToast(activity, response.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even after a parse error, so the list always redraws and an emptied list gets
			// its placeholder text.
			activity.adapter.notifyDataSetChanged();
			if (activity.dataList.size() == 0) {
				activity.listView.setEmptyView(activity.createStyledTextView(activity, "没有发布实景拍消息"));
			}
		}
	}

}
