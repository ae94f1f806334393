/*
 * Turns the topic list API response into TopicItem objects in the fragment's topics list, then
 * redraws the list and ends the pull-to-refresh animation. Both failure overloads share one path
 * that shows a retry toast, and success ends the same way through a finally block, so each
 * overridden callback stops the refresh spinner.
 */
package com.ixrelor.agri.hn.huinong.fragments;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.huinong.model.TopicItem;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopicListResponseHandler extends JsonHttpResponseHandler {

	final TopicListFragment fragment;

	TopicListResponseHandler(TopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// The base handler's callback still runs before the toast and the view update.
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(fragment.getActivity(), "连接超时，请重试");
		fragment.adapter.notifyDataSetChanged();
		fragment.listView.onRefreshComplete();
	}

	// 超时或连不上时没有响应体，走的是这个重载
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// Passing a null body routes this overload into the string one, so both failure paths show
		// the same toast and end the refresh.
		onFailure(statusCode, headers, (String) null, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// The base handler's callback runs first, then the body is parsed.
		super.onSuccess(statusCode, headers, response);
		
		try {
			// Only code "0" replaces the topics (an earlier load's answer may already be in the
			// list). Any other code leaves the list as it is, but the view is still refreshed.
			if ("0".equals(response.getString("code"))) {
				JSONArray jsonArray = response.getJSONArray("info");
				// Cleared only after "info" parsed as an array, so a response lacking it keeps the
				// current topics.
				fragment.topics.clear();
				// If element 3 lacks a key such as zan, getString or getInt throws and the list
				// keeps the three topics built from elements 0 to 2.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i); 
					
					TopicItem ti = new TopicItem();
					ti.setId(jsonObject.getString("_id"));
					ti.setTopicsName(jsonObject.getString("topics_name"));
					ti.setPicUrl(jsonObject.getString("pic_url"));
					ti.setImgCount(jsonObject.getInt("img_count"));
					ti.setParticipants(jsonObject.getInt("participants"));
					ti.setZan(jsonObject.getInt("zan"));
					
					fragment.topics.add(ti);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after success, a non-zero code or a parse error, so the list view and the
			// refresh state are updated in each case.
			fragment.adapter.notifyDataSetChanged();
			fragment.listView.onRefreshComplete();
		}
	}
}
