/*
 * Handles ShopSupplyListFragment's list responses. On success it appends each "info" entry as an
 * Article and hands the list to the adapter. An empty "info" array shows a "no more" toast
 * instead. A failure shows a timeout toast and lowers fragment.page by one, so the next scroll
 * asks for the same page again. Every path ends the pull indicator.
 */
package com.ixrelor.agri.hn.huinong.fragments;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.huinong.model.Article;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopListResponseHandler extends JsonHttpResponseHandler{
	private final ShopSupplyListFragment fragment;
	
	ShopListResponseHandler(ShopSupplyListFragment shopSupplyListFragment) {
		fragment = shopSupplyListFragment;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(fragment.getActivity(), "连接超时，请重试");
		// 这一页没有取到，下次仍取这一页
		fragment.page--;
		// Ends the indicator so the list can be pulled again after a failure.
		fragment.listView.onRefreshComplete();
	}
	// 超时或连不上时没有响应体，走的是这个重载
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		// Routes the JSON-body failure to the string overload so the page is lowered exactly once.
		onFailure(statusCode, headers, (String) null, throwable);
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			JSONArray results = response.getJSONArray("info");
			// The return still runs the finally block below; page keeps its advanced value on an
			// empty result.
			if (results == null || results.length() == 0) {
				ToastUtil.showToast(fragment.getActivity(), "没有更多相关信息");
				return;
			}
			for (int i = 0; i < results.length(); i++) {
				JSONObject object = results.getJSONObject(i);
				Article item = new Article();
				// The server keys are stored in differently named Article fields: title holds
				// "id", imageUrl holds "classname", content holds "rq" and summary holds "title".
				item.setTitle(object.getString("id"));
				item.setImageUrl(object.getString("classname"));
				item.setContent(object.getString("rq"));
				item.setSummary(object.getString("title"));
				fragment.items.add(item);
			}
			// The adapter is given the same list object the fragment keeps appending to.
			fragment.adapter.setItems(fragment.items);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Ends the indicator after success, an empty page and any exception alike.
			fragment.listView.onRefreshComplete();
		}
	}

}
