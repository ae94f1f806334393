/*
 * Turns the attention-message reply into the fragment's group list and its title-to-messages map,
 * then redraws the adapter in the current manage mode. Each info item becomes a group with count
 * and title. Its content array, when not empty, becomes a list of messages with addtime, msg and
 * msgid. Failures only show a toast.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.view.View;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyMessageLoadHandler extends JsonHttpResponseHandler {
	final MyMessageFragment fragment;
	MyMessageLoadHandler(MyMessageFragment f) {
		fragment = f;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(fragment.getActivity(), "连接超时，请重试");
	}

	// 超时或连不上时没有响应体，走的是这个重载
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// Both failure overloads end in the same toast.
		onFailure(statusCode, headers, (String) null, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			if(response.getString("code").equals("0")) {
				JSONArray info = response.getJSONArray("info");
				if(info != null && info.length() != 0) {
					for(int i = 0; i < info.length(); i++) {
						JSONObject item = info.getJSONObject(i);
						HashMap group = new HashMap();
						group.put("count", item.getString("count"));
						group.put("title", item.getString("title"));
						JSONArray content = item.getJSONArray("content");
						if(content != null && content.length() != 0) {
							List children = new ArrayList();
							for(int j = 0; j < content.length(); j++) {
								JSONObject child = content.getJSONObject(j);
								HashMap message = new HashMap();
								message.put("addtime", child.getString("addtime"));
								message.put("msg", child.getString("msg"));
								message.put("msgid", child.getString("msgid"));
								children.add(message);
							}
							// The key is the trimmed title. A later group with the same trimmed
							// title replaces the earlier group's children in the map, while both
							// groups stay in groups.
							fragment.childrenByTitle.put(((String)group.get("title")).trim(), children);
						}
						fragment.groups.add(group);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// In finally, so the list redraws even when parsing stops part way. Groups added
			// before the error stay.
			fragment.adapter.setEditMode(fragment.deleteBar.getVisibility() == View.VISIBLE, false);
		}
	}
}
