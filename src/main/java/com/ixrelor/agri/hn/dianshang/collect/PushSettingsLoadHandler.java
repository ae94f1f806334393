/*
 * Handles the response to the settings load request. When the code is "0", it copies shopid,
 * headpic and the three push flags from the "info" object into preferences. In every case it ends
 * by calling restoreSwitches, so the switches show whatever the preferences now hold.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PushSettingsLoadHandler extends JsonHttpResponseHandler {

	final PushSettingsFragment fragment;
	PushSettingsLoadHandler(PushSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		try {
			// Any other code leaves the preferences unchanged, but the finally block still resets
			// the switches from the stored values.
			if (response.getString("code").equals("0")) {
				JSONObject json = response.getJSONObject("info");
				// Null fields fall back to defaults: shop id and head picture become empty, and
				// push flags become "1", the same default restoreSwitches uses.
				PrefsUtil
						.setString(
								fragment.getActivity(),
								"shopid",
								json.isNull("shopid") ? "" : json
										.getString("shopid"));
				PrefsUtil.setString(fragment.getActivity(), "headpic",
						json.isNull("headpic") ? "" : json
								.getString("headpic"));
				PrefsUtil.setString(fragment.getActivity(), "gongqiu",
						json.isNull("gongqiu") ? "1" : json
								.getString("gongqiu"));
				PrefsUtil.setString(fragment.getActivity(), "information",
						json.isNull("information") ? "1" : json
								.getString("information"));
				PrefsUtil.setString(fragment.getActivity(), "warning",
						json.isNull("warning") ? "1" : json
								.getString("warning"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs in finally, so the switches are reset from preferences even when parsing
			// throws.
			fragment.restoreSwitches();
		}
	}
}
