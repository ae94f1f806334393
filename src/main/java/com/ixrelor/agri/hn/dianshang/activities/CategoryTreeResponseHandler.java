/*
 * On a successful response, hands the JSON to a new CategoryTreeParseTask so the database writes
 * run off the main thread; no failure handling is overridden here.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class CategoryTreeResponseHandler extends JsonHttpResponseHandler {
	final ShopMainActivity activity;

	 CategoryTreeResponseHandler(ShopMainActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		CategoryTreeParseTask task = new CategoryTreeParseTask(activity);
		task.execute(response);
	}
}
