/*
 * Parses a page of collected shops into ShopNotice objects appended to the fragment's shops list,
 * keeping each shop's addtime as its paging cursor. It then ends the refresh and redraws the grid.
 * A code "0" reply with no items shows the empty view. Failures show a toast and still end the
 * refresh.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dianshang.model.ShopNotice;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopCollectLoadHandler extends JsonHttpResponseHandler {
	final ShopCollectFragment fragment;
	ShopCollectLoadHandler(ShopCollectFragment sf) {
		fragment = sf;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(fragment.getActivity(), "连接超时，请重试");
		fragment.gridView.onRefreshComplete();
		fragment.adapter.notifyDataSetChanged();
	}

	// 超时或连不上时没有响应体，走的是这个重载
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// Both failure overloads share one toast, refresh stop and redraw.
		onFailure(statusCode, headers, (String) null, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			if(response.getString("code").equals("0")) {
				JSONArray info = response.getJSONArray("info");
				if(info == null || info.length() == 0) {
					fragment.showEmptyView();
				} else {
					for(int i = 0; i < info.length(); i++) {
						JSONObject item = info.getJSONObject(i);
						ShopNotice notice = new ShopNotice();
						notice.setImgPath(item.getString("imgpath"));
						// shopid is read as an int. A non-numeric value throws and stops the loop,
						// and shops added before it stay.
						notice.setId(item.getInt("shopid"));
						notice.setShopName(item.getString("shopname"));
						notice.setCursor(item.getString("addtime"));
						fragment.shops.add(notice);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// In finally, so the indicator stops and the grid redraws after every successful
			// reply, whether or not parsing succeeded.
			fragment.gridView.onRefreshComplete();
			fragment.adapter.notifyDataSetChanged();
		}
	}

}
