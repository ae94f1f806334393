/*
 * On a response with code "0" the current time in milliseconds is saved under the "today"
 * preference; any other code or a parse error saves nothing, and request failures are not handled
 * here.
 */
package com.ixrelor.agri.hn.huinong.activities;

import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class WelcomeResponseHandler extends JsonHttpResponseHandler
{
	final WelcomeActivity welcomeActivity;
	
	WelcomeResponseHandler(WelcomeActivity activity)
	{
		super();
		welcomeActivity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response)
	{
		super.onSuccess(statusCode, headers, response);
		try
		{
			String code = response.getString("code");
			if (code.equals("0"))
			{
				PrefsUtil.putLong(welcomeActivity, "today", System.currentTimeMillis());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
