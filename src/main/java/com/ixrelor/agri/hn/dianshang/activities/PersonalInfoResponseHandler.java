/*
 * Stores the user info returned by the server into preferences when the response code is "0". The
 * values are shopid, head picture, the gongqiu, information and warning strings, and isusing. It
 * then always asks the activity to refresh its user display.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoResponseHandler extends JsonHttpResponseHandler {
	
	final ShopMyPersonalActivity activity; 
	PersonalInfoResponseHandler(ShopMyPersonalActivity thisActivity) {
		this.activity = thisActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
			try{
				if(response.getString("code").equals("0")){
					JSONObject object = response.getJSONObject("info");
					// Each getString throws JSONException on a missing key, which stops the
					// remaining writes; keys already written keep their new values.
					PrefsUtil.setString(this.activity, "shopid",object.getString("shopid") == null ? "" : object.getString("shopid"));
					PrefsUtil.setString(this.activity, "headpic",object.getString("headpic") == null ? "" : object.getString("headpic"));
					PrefsUtil.setString(this.activity, "gongqiu",object.getString("gongqiu") == null ? "" : object.getString("gongqiu"));
					PrefsUtil.setString(this.activity, "information",object.getString("information") == null ? "" : object.getString("information"));
					PrefsUtil.setString(this.activity, "warning",object.getString("warning") == null ? "" : object.getString("warning"));
					// An empty isusing string is stored as empty, the same as any other value.
					PrefsUtil.setString(this.activity, "isusing",object.getString("isusing") == null || object.getString("isusing").equals("") ? "" : object.getString("isusing"));
				}
			}catch(JSONException e){
				e.printStackTrace();
			}catch(Exception e) {
				e.printStackTrace();
			}finally{
				// The refresh runs in finally, so it happens on every success callback, including
				// non-"0" codes and parse errors.
				this.activity.refreshUserInfo();
			}
	}
}
