/*
 * Parses one page of collected live pictures into string maps appended to the fragment's collects
 * list. It then redraws the list and ends the pull-to-refresh animation. A code "0" reply with an
 * empty info array shows the empty view instead. Failures show a toast and also end the refresh.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LivePictureLoadHandler extends JsonHttpResponseHandler {
	final LivePictureCollectFragment fragment;
	LivePictureLoadHandler(LivePictureCollectFragment f) {
		fragment = f;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(fragment.getActivity(), "连接超时，请重试");
		fragment.listView.onRefreshComplete();
	}

	// 超时或连不上时没有响应体，走的是这个重载
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// Delegates so that both failure overloads share one toast and one refresh reset.
		onFailure(statusCode, headers, (String) null, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			if(response.getString("code").equals("0")) {
				JSONArray info = response.getJSONArray("info");
				if(info == null || info.length() == 0) {
					fragment.showEmptyView();
				} else {
					for(int i = 0; i < info.length(); i++) {
						JSONObject item = info.getJSONObject(i);
						HashMap collect = new HashMap();
						// collect_id is read with get and toString, so a numeric id is still
						// stored as a string, which the paging cursor then uses.
						collect.put("collect_id", item.get("collect_id").toString().trim());
						collect.put("content", item.getString("content"));
						collect.put("img_userid", item.getString("img_userid"));
						collect.put("info_id", item.getString("info_id"));
						collect.put("info_type", item.getString("info_type"));
						collect.put("publish_time", item.getString("publish_time"));
						collect.put("title", item.getString("title"));
						fragment.collects.add(collect);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// In finally, so the list redraws and the indicator stops even when parsing fails part
			// way. Rows added before the failure stay.
			fragment.adapter.setEditMode(fragment.editMode);
			fragment.listView.onRefreshComplete();
		}
	}
}
