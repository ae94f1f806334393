/*
 * Background task that takes a JSON response as its first parameter and writes each entry of its
 * info array into the area table through AgriDao, off the main thread. Update or insert is chosen
 * by whether queryAreasById finds the entry's ID. The task returns null and does nothing once it
 * finishes.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.os.AsyncTask;

import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.dianshang.model.ShopStats;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryTreeParseTask extends AsyncTask<Object, Object, Object> {

	final ShopMainActivity activity;

	 CategoryTreeParseTask(ShopMainActivity act) {
		activity = act;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// params[0] must be a JSONObject; CategoryTreeResponseHandler passes the raw response it
		// received.
		JSONObject response = (JSONObject) params[0];
		AgriDao dao = new AgriDao(activity);
		try {
			// Only the string code "0" leads to writes; a JSON error stops the loop, and rows
			// already written stay.
			if (response.getString("code").equals("0")) {
				JSONArray info = response.getJSONArray("info");
				ShopStats item;
				for (int i = 0; i < info.length(); i++) {
					JSONObject infoObj = info.getJSONObject(i);
					// 往数据库中插入网络获取的group列表信息，以便之后取出
					item = new ShopStats();
					// Keys here are capitalised (Dep, ID, Lft, Rgt, Name). ID is stored as id,
					// and that value is the upsert key below.
					item.setDep(infoObj.getInt("Dep"));
					item.setId(infoObj.getInt("ID"));
					item.setLft(infoObj.getInt("Lft"));
					item.setRgt(infoObj.getInt("Rgt"));
					item.setName(infoObj.getString("Name"));
					List existing = dao.queryAreasById(item.getId());
					if ((existing != null) && (existing.size() != 0)) {
						dao.updateArea(item);
					} else {
						dao.insertArea(item);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
