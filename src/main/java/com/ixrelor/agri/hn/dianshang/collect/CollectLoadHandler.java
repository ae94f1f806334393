/*
 * Parses a page of collected news for CollectFragment. With code "0", each info entry becomes a
 * HashMap of collect_id, info_id, title and summary that is appended to collects. An empty page
 * sets the empty view. The finally block always reapplies the fragment's editMode to the adapter,
 * which also redraws the list, and ends the pull-to-refresh state.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CollectLoadHandler extends JsonHttpResponseHandler {
	final CollectFragment fragment;
	CollectLoadHandler(CollectFragment f) {
		fragment = f;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(fragment.getActivity(), "连接超时，请重试");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			if(response.getString("code").equals("0")) {
				JSONArray info = response.getJSONArray("info");
				if(info == null || info.length() == 0) {
					// This runs for any empty page, later ones included. ListView shows its empty
					// view only while the adapter has no rows.
					fragment.showEmptyView();
				} else {
					for(int i = 0; i < info.length(); i++) {
						JSONObject item = info.getJSONObject(i);
						HashMap collect = new HashMap();
						// collect_id is read through get and toString, so a numeric or a string
						// value both work; 88 becomes "88". It later serves as the paging cursor.
						collect.put("collect_id", item.get("collect_id").toString().trim());
						collect.put("info_id", item.getString("info_id"));
						collect.put("title", item.getString("title"));
						collect.put("summary", item.getString("summary"));
						fragment.collects.add(collect);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			fragment.adapter.setEditMode(fragment.editMode);
			fragment.listView.onRefreshComplete();
		}
	}
}
