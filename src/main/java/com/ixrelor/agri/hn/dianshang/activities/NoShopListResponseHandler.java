/*
 * Handles the JSON reply to a list request on the no-shop screen, without an edit mode. A progress
 * dialog is shown on start and dismissed on finish, and failures only toast a timeout message. On
 * success, isSupply, read when the reply arrives, decides whether rows become ShopGoods in
 * supplyItems or ShopProduct in purchaseItems.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dianshang.model.ShopGoods;
import com.ixrelor.agri.hn.dianshang.model.ShopProduct;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class NoShopListResponseHandler extends JsonHttpResponseHandler {
	final ShopNoShopContentActivity activity;
	/**
	 * Set in onStart and dismissed in onFinish; it stays null until a request starts.
	 */
	ProgressDialog progressDialog = null;

	NoShopListResponseHandler(ShopNoShopContentActivity shopNoShopContentActivity) {
		activity = shopNoShopContentActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(activity, "连接超时，请重试");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在加载，请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			// The supply branch checks isSupply before the code, while the purchase branch checks
			// the code first. Both parse only when code equals "0", and any other code leaves the
			// lists unchanged.
			if (activity.isSupply) {
				if (response.getString("code").equals("0")) {
					JSONArray array = response.getJSONArray("info");
					// Rows are appended, so earlier pages stay in supplyItems; an empty info array
					// instead shows a no-more-information toast.
					if (null != array && array.length() != 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							ShopGoods goods = new ShopGoods();
							goods.setOrigin(object.getString("edittime"));// 更新时间
							goods.setBrand(object.getString("imgpath"));// 图片
							goods.setUnit(object.getString("price_unit"));// 价格
																			// 单位
							goods.setName(object.getString("title"));// 品名
							goods.setWeight(object.getDouble("price_max"));// 最高价
							goods.setPrice(object.getDouble("price_min"));// 最低价
							goods.setType(object.getInt("id"));
							// userinfoid is kept in quantity on both kinds of item. Unlike the
							// my-supply handler, contact details are not read.
							goods.setQuantity(object.getInt("userinfoid"));
							activity.supplyItems.add(goods);
						}
					} else {
						Toast.makeText(activity, "没有更多相关信息", Toast.LENGTH_SHORT).show();
					}
				}
			} else if (response.getString("code").equals("0")) {
				JSONArray array = response.getJSONArray("info");
				if (null != array && array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						// A missing field throws and ends the loop; rows already added are kept,
						// and the catch only prints the stack trace.
						ShopProduct product = new ShopProduct();
						product.setCover(object.getString("areaname"));// 地区
						product.setDate(object.getString("edittime"));// 时间
						product.setSpec(object.getString("endtime"));// 有效期
						product.setUnit(object.getString("price_unit"));// 价格
																		// 单位
						product.setBrand(object.getString("starttime"));// 发布
																		// 时间
						product.setTitle(object.getString("title"));// 标题
						product.setOrigin(object.getString("unit"));// 重量
																	// 单位
						product.setOriginalPrice(object.getDouble("price_max"));// 最高价
						product.setPrice(object.getDouble("price_min"));// 最低价
						product.setWeight(object.getDouble("num"));// 重量
						product.setType(object.getInt("id"));
						product.setQuantity(object.getInt("userinfoid"));
						activity.purchaseItems.add(product);
					}
				} else {
					Toast.makeText(activity, "没有更多相关信息", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Always runs, even after a parse error: it stops the current tab's pull-to-refresh
			// spinner and rebinds its adapter without an edit-mode flag.
			if (activity.isSupply) {
				activity.gridView.onRefreshComplete();
				activity.supplyAdapter.setItems(activity.supplyItems);
			} else {
				activity.listView.onRefreshComplete();
				activity.purchaseAdapter.setItems(activity.purchaseItems);
			}
		}
	}
}
