/*
 * Caches a nested JSON response into the class table through AgriDao. The response is an object of
 * objects of arrays: each top-level key becomes an item's title, each second-level key its
 * subtitle, and each array element supplies the summary from its id and the image URL field from
 * its type. Rows are updated when queryClassById finds the trimmed id and inserted otherwise.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.huinong.model.AgriDetailItem;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopItemCacheHandler extends JsonHttpResponseHandler {
	final ShopMainActivity activity;

	 ShopItemCacheHandler(ShopMainActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		AgriDao db = new AgriDao(activity);
		try {
			Iterator<?> keys = response.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				// Every top-level value must be an object and every second-level value an array;
				// otherwise a JSONException ends all iteration, and rows already written stay.
				JSONObject map = response.getJSONObject(key);
				Iterator<?> subKeys = map.keys();
				while (subKeys.hasNext()) {
					String subKey = (String) subKeys.next();
					JSONArray list = map.getJSONArray(subKey);
					AgriDetailItem item;
					for (int i = 0; i < list.length(); i++) {
						JSONObject object = list.getJSONObject(i);

						// 往数据库中插入网络获取的detail列表信息，以便之后取出
						item = new AgriDetailItem();
						item.setTitle(key);
						item.setSubtitle(subKey);
						// For example {"A":{"B":[{"id":" 7 ","type":"x"}]}} yields title A,
						// subtitle B, summary "7" and image URL "x", and "7" is the lookup key
						// below.
						item.setSummary(object.getString("id")
								.trim());
						item.setImageUrl(object.getString("type")
								.trim());
						List existing = db.queryClassById(item.getSummary());
						if ((existing != null) && (existing.size() != 0)) {
							db.updateClass(item);
						} else {
							db.insertClass(item);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
