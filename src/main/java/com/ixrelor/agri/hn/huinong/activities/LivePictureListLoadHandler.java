/*
 * Loads the user's live pictures into MyLivePictureListActivity. onStart shows a modal progress
 * dialog and onFinish dismisses it. In between, onSuccess turns each entry of the info array into
 * a HashMap appended to dataList, while either failure path shows a timeout toast. Every path ends
 * by refreshing the adapter and calling onRefreshComplete on the list.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.ProgressDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixrelor.agri.hn.dao.ToastUtil;

class LivePictureListLoadHandler extends JsonHttpResponseHandler {

	final MyLivePictureListActivity activity;

	/**
	 * Created for each request in onStart and null until then, which is why onFinish checks for
	 * null.
	 */
	ProgressDialog progressDialog = null;

	LivePictureListLoadHandler(MyLivePictureListActivity context) {
		activity = context;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);

		ToastUtil.showToast(activity, "连接超时，请重试");
		// The list is redrawn and the refresh is ended even on failure, so the list always leaves
		// its refreshing state.
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	// 超时或连不上时没有响应体，走的是这个重载
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		onFailure(statusCode, headers, (String) null, throwable);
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
		progressDialog.setMessage("正在加载，请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		try {
			if (response.getString("code").equals("0")) {
				JSONArray array = response.getJSONArray("info");
				// Entries are appended without clearing dataList first, so rows follow the order
				// of the calls and then the order of the array.
				if (array != null && array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject jo = array.getJSONObject(i);
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("id", jo.getString("_id"));
						map.put("userid", jo.getInt("userid"));
						map.put("take_address", jo.getString("take_address"));
						map.put("content", jo.getString("content"));
						map.put("timestamp", jo.get("timestamp").toString()
								.trim());
						map.put("status", jo.getInt("status"));
						activity.dataList.add(map);
					}
				} else {
					// An empty info array on an empty list shows the placeholder text; on a list
					// that already has rows it only shows the server's msg.
					if (activity.dataList.size() == 0) {
						activity.listView.setEmptyView(activity.createStyledTextView(activity, "没有发布实景拍消息"));
					} else {
						ToastUtil.showToast(activity, response.getString("msg"));
					}
				}
			} else {
				ToastUtil.showToast(activity, response.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}
	}

}
