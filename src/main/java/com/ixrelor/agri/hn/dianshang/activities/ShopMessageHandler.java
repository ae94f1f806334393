/*
 * HTTP response handler for ShopSupplyActivity that shows the server's msg field as a toast on a
 * successful JSON reply.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ShopMessageHandler extends JsonHttpResponseHandler {
	final ShopSupplyActivity	activity;
	
	ShopMessageHandler(ShopSupplyActivity act){
		super();
		activity = act;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// A missing msg field or any other exception is only logged, so the user sees no toast.
		try {
			ToastUtil.showToast(activity, response.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
