/*
 * Fills WarningListActivity's warning list from the info array of a response and shows a progress
 * dialog from start to finish. Each entry becomes an Article with id, classname, date (from rq)
 * and title, appended to the activity's items list, which this handler never clears.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.ProgressDialog;

import com.ixrelor.agri.hn.huinong.model.Article;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WarningListResponseHandler extends JsonHttpResponseHandler
{
	final WarningListActivity warningActivity;
	ProgressDialog progressDialog = null;
	
	WarningListResponseHandler(WarningListActivity warningActivity)
	{
		super();
		this.warningActivity = warningActivity;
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
		progressDialog = new ProgressDialog(warningActivity);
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
			JSONArray array = response.getJSONArray("info");
			// An empty array shows a no-more-data toast; the return still runs the finally block,
			// so the refresh indicator stops.
			if (array == null || array.length() == 0)
			{
				ToastUtil.showToast(warningActivity, "没有更多相关信息");
				return;
			}
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject jo = array.getJSONObject(i);
				Article item = new Article();
				item.setId(jo.getString("id"));
				item.setClassName(jo.getString("classname"));
				item.setDate(jo.getString("rq"));
				item.setTitle(jo.getString("title"));
				warningActivity.items.add(item);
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
			// Runs on every path, even after a parse error, so the refresh ends and the adapter
			// receives the current items.
			warningActivity.listView.onRefreshComplete();
			warningActivity.adapter.setItems(warningActivity.items);
		}
	}
	
}
