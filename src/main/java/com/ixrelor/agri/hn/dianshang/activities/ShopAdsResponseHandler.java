/*
 * Sorts the ad-slot response into the activity's ad lists and then sets up three ad pagers. Each
 * slot in info is routed by its numeric id: 62 to 70 go to foodItems, 71 to 79 to fruitItems, 115
 * to 131 to fodderItems, and every other id to messageItems. A slot whose mlist is empty adds one
 * placeholder map with empty filepath and view_name and the slot's own width and height. Otherwise
 * each mlist entry becomes a map of linkurl, filepath, view_parm, view_name, width and height.
 * Once the code is 200, the pagers are built and their scrolling started even if parsing stops
 * part way.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

class ShopAdsResponseHandler extends JsonHttpResponseHandler {
	final ShopMainActivity activity;

	 ShopAdsResponseHandler(ShopMainActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			// The code is read as an int and compared with 200, unlike the string "0" checks in
			// the other handlers; any other code shows the response's msg as a toast and leaves
			// the lists and pagers untouched.
			if (response.getInt("code") == 200) {
				JSONArray info = response.getJSONArray("info");
				try {
					for (int i = 0; i < info.length(); i++) {
						JSONObject object = info.getJSONObject(i);
						HashMap<String, Object> map;
						// Both bounds are exclusive, so ids 62 through 70 land here while 61 and
						// 71 do not.
						if (61 < object.getInt("id")
								&& object.getInt("id") < 71) {
							JSONArray infoArry = object.getJSONArray("mlist");
							// An empty mlist still adds one map, so the slot keeps a page in its
							// pager; that placeholder carries no linkurl or view_parm keys.
							if (infoArry == null || infoArry.length() == 0) {
								map = new HashMap<String, Object>();
								map.put("filepath", "");
								map.put("view_name", "");
								map.put("width", object.getInt("width"));
								map.put("height", object.getInt("height"));
								map.put("height", object.getInt("height"));
								activity.foodItems.add(map);
							} else {
								// Each mlist entry adds its own map, so one slot can add several
								// pages; entries use their own width and height, not the slot's.
								for (int j = 0; j < infoArry.length(); j++) {
									JSONObject mapobj = infoArry
											.getJSONObject(j);
									map = new HashMap<String, Object>();
									map.put("linkurl",
											mapobj.getString("linkurl"));
									map.put("filepath",
											mapobj.getString("filepath"));
									map.put("view_parm",
											mapobj.getString("view_parm"));
									map.put("view_name",
											mapobj.getString("view_name"));
									map.put("width", mapobj.getInt("width"));
									map.put("height", mapobj.getInt("height"));
									activity.foodItems.add(map);
								}
							}
						} else if (70 < object.getInt("id")
								&& object.getInt("id") < 80) {
							JSONArray infoArry = object.getJSONArray("mlist");
							if (infoArry == null || infoArry.length() == 0) {
								map = new HashMap<String, Object>();
								map.put("filepath", "");
								map.put("view_name", "");
								map.put("width", object.getInt("width"));
								map.put("height", object.getInt("height"));
								activity.fruitItems.add(map);
							} else {
								for (int j = 0; j < infoArry.length(); j++) {
									JSONObject mapobj = infoArry
											.getJSONObject(j);
									map = new HashMap<String, Object>();
									map.put("linkurl",
											mapobj.getString("linkurl"));
									map.put("filepath",
											mapobj.getString("filepath"));
									map.put("view_parm",
											mapobj.getString("view_parm"));
									map.put("view_name",
											mapobj.getString("view_name"));
									map.put("width", mapobj.getInt("width"));
									map.put("height", mapobj.getInt("height"));
									activity.fruitItems.add(map);
								}
							}
						} else if (114 < object.getInt("id")
								&& object.getInt("id") < 132) {
							JSONArray infoArry = object.getJSONArray("mlist");
							if (infoArry == null || infoArry.length() == 0) {
								map = new HashMap<String, Object>();
								map.put("filepath", "");
								map.put("view_name", "");
								map.put("width", object.getInt("width"));
								map.put("height", object.getInt("height"));
								activity.fodderItems.add(map);
							} else {
								for (int j = 0; j < infoArry.length(); j++) {
									JSONObject mapobj = infoArry
											.getJSONObject(j);
									map = new HashMap<String, Object>();
									map.put("linkurl",
											mapobj.getString("linkurl"));
									map.put("filepath",
											mapobj.getString("filepath"));
									map.put("view_parm",
											mapobj.getString("view_parm"));
									map.put("view_name",
											mapobj.getString("view_name"));
									map.put("width", mapobj.getInt("width"));
									map.put("height", mapobj.getInt("height"));
									activity.fodderItems.add(map);
								}
							}
						} else {
							// Every id outside the three ranges reaches here, including 61, 80 to
							// 114, and 132 or more.
							JSONArray infoArry = object.getJSONArray("mlist");
							if (infoArry == null || infoArry.length() == 0) {
								map = new HashMap<String, Object>();
								map.put("filepath", "");
								map.put("view_name", "");
								map.put("width", object.getInt("width"));
								map.put("height", object.getInt("height"));
								activity.messageItems.add(map);
							} else {
								// With a non-empty mlist, only slot 61 adds maps, and each of its
								// entries is first handed to bindAdImage with the imageView_ad_one
								// view and the entry's width and height; other ids in this branch
								// with entries add nothing.
								if (object.getInt("id") == 61) {
									for (int j = 0; j < infoArry.length(); j++) {
										JSONObject mapobj = infoArry
												.getJSONObject(j);
										map = new HashMap<String, Object>();
										map.put("linkurl",
												mapobj.getString("linkurl"));
										map.put("filepath",
												mapobj.getString("filepath"));
										map.put("view_parm",
												mapobj.getString("view_parm"));
										map.put("view_name",
												mapobj.getString("view_name"));
										map.put("width", mapobj.getInt("width"));
										map.put("height",
												mapobj.getInt("height"));
										activity.bindAdImage(
												map,
												(GifImageView) activity
														.findViewById(R.id.imageView_ad_one),
												mapobj.getInt("width"),
												mapobj.getInt("height"));
										activity.messageItems.add(map);
									}
								}
							}
						}
					}
				} catch (Exception e) {
					// Any exception inside the loop stops it and keeps the maps already added; the
					// finally block below still runs.
					e.printStackTrace();
				} finally {
					// 设置适配器
					activity.fruitAdapter = new FruitPagerAdapter(activity);
					activity.fruitPager.setAdapter(activity.fruitAdapter);
					activity.startFruitScroll();
					activity.foodAdapter = new FoodPagerAdapter(activity);
					activity.foodPager.setAdapter(activity.foodAdapter);
					activity.startFoodScroll();
					activity.fodderAdapter = new FodderPagerAdapter(activity);
					activity.fodderPager.setAdapter(activity.fodderAdapter);
					activity.startFodderScroll();
				}
			} else {
				// getString throws if msg is absent, and the outer catch only prints the trace.
				ToastUtil.showToast(activity, response.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
