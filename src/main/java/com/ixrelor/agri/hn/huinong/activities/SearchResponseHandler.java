/*
 * Handles one page of search results. On success it appends each info entry to activity.items as
 * an Article and rebinds the adapter, and the finally block ends the pull-to-refresh spinner
 * whatever the outcome.
 */
package com.ixrelor.agri.hn.huinong.activities;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.huinong.model.Article;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把一页搜索结果追加到列表，字段的存放与资讯列表（ShopListResponseHandler）相同。
 */
class SearchResponseHandler extends JsonHttpResponseHandler {

	final SearchActivity activity;

	SearchResponseHandler(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(activity, "连接超时，请重试");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			JSONArray results = response.getJSONArray("info");
			// An empty info array shows the no-more toast and leaves the list as it is. The return
			// still runs the finally block, so the spinner stops.
			if (results == null || results.length() == 0) {
				ToastUtil.showToast(activity, "没有更多相关信息");
				return;
			}
			for (int i = 0; i < results.length(); i++) {
				JSONObject object = results.getJSONObject(i);
				Article item = new Article();
				// Keys map across fields: id goes to title, classname to imageUrl, rq to content
				// and title to summary.
				item.setTitle(object.getString("id"));
				item.setImageUrl(object.getString("classname"));
				item.setContent(object.getString("rq"));
				item.setSummary(object.getString("title"));
				activity.items.add(item);
			}
			activity.adapter.setItems(activity.items);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.listView.onRefreshComplete();
		}
	}

}
