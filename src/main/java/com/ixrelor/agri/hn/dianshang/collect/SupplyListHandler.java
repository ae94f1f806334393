/*
 * Parses the supply list response. When the code is "0", it turns each element of the "info" array
 * into a ShopOrderItem, adds it to the fragment's items and then notifies the adapter once. An
 * empty array shows a styled empty-state text if no items are loaded yet, or a toast if some
 * already exist.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dianshang.activities.ShopShowCotentActivity;
import com.ixrelor.agri.hn.dianshang.model.ShopOrderItem;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SupplyListHandler extends JsonHttpResponseHandler {
	final SupplyListFragment fragment;

	SupplyListHandler(SupplyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		try {
			if (response.getString("code").equals("0")) {
				// org.json's getJSONArray throws when "info" is missing or is not an array, so
				// that case ends in the JSONException catch instead of the null check.
				JSONArray list = response.getJSONArray("info");

				if (list == null || list.length() == 0) {

					// Tells a first load from a later one: with no items yet the list gets an
					// empty-state view, and with existing items only a toast is shown.
					if (fragment.items.size() == 0) {
						fragment.listView
								.setEmptyView(((ShopShowCotentActivity) fragment
										.getActivity()).createStyledTextView(
										fragment.getActivity(),
										"我们正在整理本分类产品，敬请关注"));
					} else {
						ToastUtil.showToast(fragment.getActivity(), "没有更多相关信息");
					}

				} else {
					for (int i = 0; i < list.length(); i++) {

						JSONObject item = list.getJSONObject(i);

						ShopOrderItem purchaseInfo = new ShopOrderItem();

						// Every field is read with a get method that throws on a missing key. One
						// missing key therefore ends the loop, and the remaining entries are
						// skipped.
						purchaseInfo.setId(item.getInt("id"));
						purchaseInfo.setAreaName(item.getString("areaname"));
						purchaseInfo.setImgPath(item.getString("imgpath"));
						purchaseInfo.setNum(item.getDouble("num"));
						purchaseInfo.setPriceMax(item.getDouble("price_max"));
						purchaseInfo.setPriceMin(item.getDouble("price_min"));
						purchaseInfo.setPriceUnit(item.getString("price_unit"));
						purchaseInfo.setProductName(item.getString("productname"));
						purchaseInfo.setTitle(item.getString("title"));
						purchaseInfo.setUnit(item.getString("unit"));
						purchaseInfo.setUserInfoId(item.getString("userinfoid"));

						fragment.items.add(purchaseInfo);

					}

					// The adapter is notified once after the loop instead of once per item.
					fragment.adapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
