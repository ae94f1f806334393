package com.ixrelor.agri.hn.dianshang.activities;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsListResponseHandler extends JsonHttpResponseHandler {
	final ShopMainActivity activity;

	 NewsListResponseHandler(ShopMainActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// No "code" check here. Each entry's fields are copied as raw JSON values and appended to
		// newsItems.
		try {
			JSONArray info = response.getJSONArray("info");
			if (info != null && info.length() != 0) {
				for (int i = 0; i < info.length(); i++) {
					JSONObject object = info.getJSONObject(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("id", object.get("id"));
					map.put("title", object.get("title"));
					map.put("rq", object.get("rq"));
					map.put("NewsShort", object.get("NewsShort"));
					map.put("FilePath", object.get("FilePath"));
					activity.newsItems.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even on an empty list or a parse error, so the message pager and its scrolling
			// are always set up.
			activity.messageAdapter = new MessagePagerAdapter(activity);
			activity.messagePager.setAdapter(activity.messageAdapter);
			activity.startMessageScroll();
		}
	}
}
