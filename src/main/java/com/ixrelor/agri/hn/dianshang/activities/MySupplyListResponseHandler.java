/*
 * Handles the JSON reply to a my-supply list request. A progress dialog is shown on start and
 * dismissed on finish, and a failure only shows a timeout toast. On success, isSupply, read when
 * the reply arrives, decides how each row is parsed and which list, pull-to-refresh view and
 * adapter are updated, so it must not change while a request is in flight.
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
import org.json.JSONException;
import org.json.JSONObject;

class MySupplyListResponseHandler extends JsonHttpResponseHandler {
	final ShopMySupplyListActivity activity;
	/**
	 * Created in onStart and read in onFinish; it stays null until the first request starts.
	 */
	ProgressDialog progressDialog = null;

	MySupplyListResponseHandler(ShopMySupplyListActivity shopMySupplyListActivity) {
		activity = shopMySupplyListActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(activity, "连接超时，请重试");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The checks skip dismiss when onStart never made a dialog or the dialog was already
		// closed.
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
			// Rows are parsed only when code is "0". Any other code adds nothing, but the finally
			// block still rebinds the adapter. Rows are appended, so existing items stay unless
			// something else clears the list.
			if (response.getString("code").equals("0")) {
				JSONArray array = response.getJSONArray("info");
				// An empty info array adds nothing and shows a toast saying there is no more
				// information.
				if (null != array && array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						// The row id is stored in type, which the item click listeners pass on as
						// the detail screen's id.
						if (activity.isSupply) {
							ShopGoods goods = new ShopGoods();
							goods.setOrigin(object.getString("edittime"));// 更新时间
							goods.setBrand(object.getString("imgpath"));// 图片
							goods.setUnit(object.getString("price_unit"));// 价格单位
							goods.setName(object.getString("title"));// 品名
							goods.setWeight(object.getDouble("price_max"));// 最高价
							goods.setPrice(object.getDouble("price_min"));// 最低价
							goods.setType(object.getInt("id"));
							goods.setSpec(object.getString("contact_phone"));// 电话
							goods.setRemark(object.getString("contact"));// 联系人
							activity.supplyItems.add(goods);
						} else {
							// A field missing from any row throws JSONException, which ends the
							// loop; rows parsed before it stay in the list.
							ShopProduct product = new ShopProduct();
							product.setCover(object.getString("areaname"));// 地区
							product.setDate(object.getString("edittime"));// 时间
							product.setSpec(object.getString("endtime"));// 有效期
							product.setUnit(object.getString("price_unit"));// 价格单位
							product.setBrand(object.getString("starttime"));// 发布时间
							product.setTitle(object.getString("title"));// 标题
							product.setOrigin(object.getString("unit"));// 重量单位
							product.setOriginalPrice(object.getDouble("price_max"));// 最高价
							product.setPrice(object.getDouble("price_min"));// 最低价
							product.setWeight(object.getDouble("num"));// 重量
							product.setType(object.getInt("id"));
							product.setRemark(object.getString("contact_phone"));// 电话
							product.setContact(object.getString("contact"));// 联系人
							activity.purchaseItems.add(product);
						}
					}
				} else {
					Toast.makeText(activity, "没有更多相关信息", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even after a parse error: it stops the current tab's pull-to-refresh spinner
			// and rebinds its adapter with isEditMode.
			if (activity.isSupply) {
				activity.gridView.onRefreshComplete();
				activity.supplyAdapter.setItems(activity.supplyItems, activity.isEditMode);
			} else {
				activity.listView.onRefreshComplete();
				activity.purchaseAdapter.setItems(activity.purchaseItems, activity.isEditMode);
			}
		}
	}
}
