/*
 * Handles a shop-list search response for ShopShopsListActivity. Each entry of info becomes a
 * ShopNotice that is appended to the activity's items list. The grid then ends its pull-to-refresh
 * state and the adapter receives the whole list. A progress dialog covers the request from onStart
 * to onFinish. The activity owns items and this handler only appends to it, so a fresh search
 * needs items cleared beforehand or the new results follow the old ones.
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

/**
 * Pages the same way as ShopsListLoadHandler. An empty first page gets a newly built text view as
 * its empty view instead of a fixed hint.
 */
class ShopsListSearchHandler extends JsonHttpResponseHandler {
	ProgressDialog progressDialog = null;
	final ShopShopsListActivity activity;
	
	ShopsListSearchHandler(ShopShopsListActivity activity) { this.activity = activity; }
	
	@Override
	public void onFinish() {
		super.onFinish();
		// The null check covers a finish that arrives without a prior onStart.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Each request gets a new dialog, which a touch outside does not cancel.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在加载，请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject data) {
		super.onSuccess(statusCode, headers, data);
		try {
			// A non-zero code adds nothing and shows no message, so only the finally block acts.
			if (data.getString("code").equals("0")) {
				// getJSONArray throws JSONException when info is missing. That exception is
				// printed, and the finally block still refreshes the grid.
				JSONArray infoArray = data.getJSONArray("info");
				// Only an empty first page sets the empty view. Later empty pages just show a
				// toast.
				if (infoArray == null || infoArray.length() == 0) {
					if (activity.items.size() == 0) {
						activity.gridView.setEmptyView(activity.createStyledTextView(activity, "我们正在整理本分类商铺，敬请关注"));
					} else {
						ToastUtil.showToast(activity, "没有更多相关信息");
					}
				} else {
					for (int j = 0; j < infoArray.length(); j++) {
						JSONObject info = infoArray.getJSONObject(j);
						ShopNotice item = new ShopNotice();
						// The id is read twice, once as an int and once as a string. For example,
						// id 57 gives getInt 57 and cursor "57".
						item.setId(info.getInt("id"));
						item.setImgPath(info.getString("imgpath"));
						item.setShopName(info.getString("shopname"));
						item.setCursor(info.getString("id"));
						activity.items.add(item);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after every success outcome, so the adapter is refreshed even after a parse
			// error or non-zero code.
			activity.gridView.onRefreshComplete();
			activity.adapter.setItems(activity.items);
		}
	}
	
}
