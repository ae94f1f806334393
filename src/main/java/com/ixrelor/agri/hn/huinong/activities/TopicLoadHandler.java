/*
 * Fills the publish screen's topic spinner. Entries from a code "0" reply are appended to
 * activity.topics, and the finally block always rebuilds the spinner adapter from every topic name
 * in that list.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.widget.ArrayAdapter;

import com.ixrelor.agri.hn.huinong.model.TopicItem;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表：接在“#选择专题”后面，填进专题下拉框。
 */
class TopicLoadHandler extends JsonHttpResponseHandler {

	final PublishLivePictureActivity activity;

	TopicLoadHandler(PublishLivePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			if ("0".equals(response.getString("code"))) {
				JSONArray array = response.getJSONArray("info");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					TopicItem item = new TopicItem();
					item.setId(object.getString("_id"));
					item.setTopicsName(object.getString("topics_name"));
					// Entries are appended after whatever topics already holds. If a parse error
					// happens midway, the entries added before it stay.
					activity.topics.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Names are built in topics order, so spinner index i matches topics.get(i). A failed
			// or non-zero reply still shows the entries already in the list.
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < activity.topics.size(); i++) {
				names.add(activity.topics.get(i).getTopicsName());
			}
			activity.topicSpinner.setAdapter(new ArrayAdapter<String>(activity,
					android.R.layout.simple_spinner_item, names));
		}
	}

}
