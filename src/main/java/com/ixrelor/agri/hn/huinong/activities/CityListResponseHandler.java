/*
 * Handles the city search request for AddCityActivity. A progress dialog is shown when the request
 * starts and dismissed when it finishes, whatever the outcome. On success each entry of the
 * response's info array becomes an AgriInfoItem appended to the activity's cities list, and the
 * list adapter is told to redraw. A failure only shows a timeout toast.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.ProgressDialog;

import com.ixrelor.agri.hn.huinong.model.AgriInfoItem;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityListResponseHandler extends JsonHttpResponseHandler
{
	final AddCityActivity cityActivity;
	ProgressDialog progressDialog = null;
	
	CityListResponseHandler(AddCityActivity activity)
	{
		super();
		cityActivity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
	{
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(cityActivity, "连接超时，请重试");
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		progressDialog = new ProgressDialog(cityActivity);
		progressDialog.setMessage("正在加载，请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response)
	{
		super.onSuccess(statusCode, headers, response);
		try
		{
			// Only code "0" adds cities; any other code leaves the list as it was, and this
			// handler appends without ever clearing it.
			if (response.getString("code").equals("0"))
			{
				JSONArray jsonarray = response.getJSONArray("info");
				if (jsonarray != null && jsonarray.length() != 0)
				{
					for (int i = 0; i < jsonarray.length(); i++)
					{
						JSONObject jo = jsonarray.getJSONObject(i);
						AgriInfoItem item = new AgriInfoItem();
						// Mapping is adcode to title, dispname to subtitle and supername to
						// summary; a missing key throws and stops the loop, keeping the items
						// already added.
						item.setTitle(jo.getString("adcode"));
						item.setSubtitle(jo.getString("dispname"));
						item.setSummary(jo.getString("supername"));
						cityActivity.cities.add(item);
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs even after a parse error, so rows added before the error still appear.
			cityActivity.cityAdapter.notifyDataSetChanged();
		}
	}
	
}
