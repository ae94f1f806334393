/*
 * Turns a supply listing response into ShopOrderItem rows for ShopSupplyGridFragment. With code
 * "0", each info entry is copied field by field into a new item that is appended to the fragment's
 * items, and the adapter is notified once after the loop. An empty reply sets an empty view on a
 * first load and shows a toast on later ones. Non-zero codes and parse errors change nothing here
 * apart from the printed stack trace.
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

class ShopSupplyGridHandler extends JsonHttpResponseHandler {

	final ShopSupplyGridFragment fragment;

	ShopSupplyGridHandler(ShopSupplyGridFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

		super.onSuccess(statusCode, headers, response);

		try {
			if (response.getString("code").equals("0")) {
				JSONArray list = response.getJSONArray("info");

				if (list == null || list.length() == 0) {
					// An empty items list means nothing has loaded yet, so the grid gets the
					// activity's styled hint as its empty view. The cast requires the fragment to
					// be hosted by ShopShowCotentActivity.
					if (fragment.items.size() == 0) {
						fragment.gridView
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

						ShopOrderItem purchaseLine = new ShopOrderItem();
						purchaseLine.setId(item.getInt("id"));
						purchaseLine.setAreaName(item.getString("areaname"));
						purchaseLine.setImgPath(item.getString("imgpath"));
						// num, price_max and price_min are read as doubles, and org.json's
						// getDouble also accepts numeric strings such as "12.5".
						purchaseLine.setNum(item.getDouble("num"));
						purchaseLine.setPriceMax(item.getDouble("price_max"));
						purchaseLine.setPriceMin(item.getDouble("price_min"));
						purchaseLine.setPriceUnit(item.getString("price_unit"));
						purchaseLine.setProductName(item.getString("productname"));
						purchaseLine.setUnit(item.getString("unit"));

						fragment.items.add(purchaseLine);
					}

					// The notify runs once after all rows are added. If an entry fails to parse,
					// the rows before it stay in items but this line is skipped.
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
