/*
 * Loads one batch of shops into the list page. Each entry of the response's info array becomes a
 * ShopNotice appended to the activity's items, and the adapter is then given the list. A progress
 * dialog covers the request from onStart to onFinish, and a failure shows a timeout toast.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dianshang.model.ShopNotice;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopsListLoadHandler extends JsonHttpResponseHandler {
	ProgressDialog progressDialog = null;
	final ShopShopsListActivity activity;
	
	ShopsListLoadHandler(ShopShopsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(activity, "连接超时，请重试");
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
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
	public void onSuccess(int statusCode, Header[] headers, JSONObject data) {
		super.onSuccess(statusCode, headers, data);
		try {
			if (data.getString("code").equals("0")) {
				JSONArray infoArray = data.getJSONArray("info");
				// An empty batch means one of two things. If the list is still empty, nothing
				// matches and the grid shows its empty view; otherwise the earlier batches were
				// all there is. For example, after a first batch of 10 items, an empty second
				// batch shows the no-more toast.
				if (infoArray == null || infoArray.length() == 0) {
					if (activity.items.size() == 0) {
						activity.gridView.setEmptyView(activity.emptyHint);
					} else {
						ToastUtil.showToast(activity, "没有更多相关信息");
					}
				} else {
					// Items are appended to whatever the list already holds.
					for (int j = 0; j < infoArray.length(); j++) {
						JSONObject info = infoArray.getJSONObject(j);
						ShopNotice item = new ShopNotice();
						item.setId(info.getInt("id"));
						item.setImgPath(info.getString("imgpath"));
						item.setShopName(info.getString("shopname"));
						activity.items.add(item);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.gridView.onRefreshComplete();
			activity.adapter.setItems(activity.items);
		}
	}
	
}
