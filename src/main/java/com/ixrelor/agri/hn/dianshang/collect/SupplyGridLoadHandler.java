/*
 * Parses a supply goods response for SupplyGridFragment, hosted in ShopProductActivity, into
 * ShopGoods rows appended to the fragment's items. Code "0" with entries appends them. An empty
 * reply sets the empty view or shows a toast, depending on whether anything was loaded before. Any
 * other code shows the server's msg. The finally block always ends the pull-to-refresh state and
 * hands the full items list to the adapter, so the grid is refreshed after every success callback.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dianshang.activities.ShopProductActivity;
import com.ixrelor.agri.hn.dianshang.model.ShopGoods;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SupplyGridLoadHandler extends JsonHttpResponseHandler {
	final SupplyGridFragment fragment;

	SupplyGridLoadHandler(SupplyGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		try {
			if (response.getString("code").equals("0")) {
				JSONArray list = response.getJSONArray("info");
				if (list == null || list.length() == 0) {
					// items is empty only before anything has loaded. The cast requires
					// ShopProductActivity as the host.
					if (fragment.items.size() == 0) {
						fragment.gridView
								.setEmptyView(((ShopProductActivity) fragment
										.getActivity()).createStyledTextView(
										fragment.getActivity(),
										"我们正在整理本分类产品，敬请关注"));
					} else {
						ToastUtil.showToast(fragment.getActivity(), "没有更多相关信息");
					}
				} else {
					
					for (int i = 0; i < list.length(); i++) {
						JSONObject item = list.getJSONObject(i);
						// Response fields go to the setters as written: edittime to setOrigin,
						// imgpath to setBrand, price_unit to setUnit, title to setName, price_max
						// to setWeight, price_min to setPrice, id to setType and userinfoid to
						// setQuantity. Code that reads these ShopGoods must use the same pairing.
						ShopGoods shopGoods = new ShopGoods();
						shopGoods.setOrigin(item.getString("edittime"));
						shopGoods.setBrand(item.getString("imgpath"));
						shopGoods.setUnit(item.getString("price_unit"));
						shopGoods.setName(item.getString("title"));
						shopGoods.setWeight(item.getDouble("price_max"));
						shopGoods.setPrice(item.getDouble("price_min"));
						shopGoods.setType(item.getInt("id"));
						shopGoods.setQuantity(item.getInt("userinfoid"));
						fragment.items.add(shopGoods);
					}
				}
			} else {
				// If msg is missing, the resulting JSONException is only printed, and the finally
				// block still runs.
				ToastUtil.showToast(fragment.getActivity(), response.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			fragment.gridView.onRefreshComplete();
			fragment.adapter.setItems(fragment.items);
		}
	}
}
