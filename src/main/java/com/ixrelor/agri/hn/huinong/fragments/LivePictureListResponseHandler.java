/*
 * Handles the picture-list response for LivePictureListFragment. On code "0" it turns each "info"
 * entry into a LivePicture and appends it to the fragment's items. After every success callback,
 * including errors and other codes, it refreshes the grid and ends the pull indicator. On failure
 * it shows a timeout toast and ends the indicator, leaving items unchanged.
 */
package com.ixrelor.agri.hn.huinong.fragments;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.huinong.model.LivePicture;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LivePictureListResponseHandler extends JsonHttpResponseHandler {
	private final LivePictureListFragment fragment;

	LivePictureListResponseHandler(LivePictureListFragment livePictureListFragment) {
		fragment = livePictureListFragment;
	}

	/**
	 * Items and the paging fields keep their values; only a toast and the end of the indicator
	 * happen.
	 */
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(fragment.getActivity(), "连接超时，请重试");
		fragment.refreshView.onRefreshComplete();
	}

	// 超时或连不上时没有响应体，走的是这个重载
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		// The (String) null cast selects the other overload, so both failure paths show the same
		// toast.
		onFailure(statusCode, headers, (String) null, throwable);
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onStart() {
		super.onStart();
	}

	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			String code = response.getString("code");
			// Any code other than "0" adds nothing, but the finally block still refreshes the grid
			// and the indicator.
			if ("0".equals(code)) {
				JSONArray livePictures = response.getJSONArray("info");
				for (int i = 0; i < livePictures.length(); i++) {
					JSONObject livePicture = livePictures.getJSONObject(i);
					LivePicture item = new LivePicture();
					item.setId(livePicture.getString("_id"));
					item.setLocation(livePicture.getString("take_address"));
					item.setWidth(livePicture.getInt("thumb_height"));
					item.setHeight(livePicture.getInt("thumb_width"));
					item.setImageUrl(livePicture.getString("thumbnails"));
					item.setTimestamp(livePicture.getLong("timestamp"));
					item.setLikeCount(livePicture.getInt("zan"));
					// Items are appended, so pull-up pages accumulate; a reset in onRefresh clears
					// the list first.
					fragment.items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after success, after an unknown code and after any exception, so the spinner
			// never stays open after a success callback.
			fragment.gridAdapter.notifyDataSetChanged();
			fragment.refreshView.onRefreshComplete();
		}
	}
}
