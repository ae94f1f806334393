/*
 * Handles the JSON reply to the sell submission for ShopSellActivity. A progress dialog shows from
 * onStart until onFinish, and a failure shows a timeout toast. Code "0" opens ShopSellOKActivity;
 * any other code shows the server's message and leaves the form open.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

// 出售信息提交回调
class SellSubmitResponseHandler extends JsonHttpResponseHandler
{
	/**
	 * Created in onStart and dismissed in onFinish, so it spans exactly one request.
	 */
	ProgressDialog progressDialog = null;
	final ShopSellActivity activity;
	
	SellSubmitResponseHandler(ShopSellActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable)
	{
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(activity, "连接超时，请重试");
	}
	
	@Override
	public void onFinish()
	{
		super.onFinish();
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在提交，请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response)
	{
		super.onSuccess(statusCode, headers, response);
		try
		{
			// Only the exact string "0" counts as success; a missing code throws JSONException,
			// which is caught, and nothing is shown.
			if (response.getString("code").equals("0"))
			{
				activity.startActivity(new Intent(activity,
						ShopSellOKActivity.class));
				// Finishing after the launch removes the sell form from the back stack.
				activity.finish();
			} else
			{
				// Sets the activity back as btn_OK's click listener before the message shows, so
				// another tap reaches the activity's onClick.
				activity.findViewById(R.id.btn_OK).setOnClickListener(activity);
				Toast.makeText(activity, "" + response.getString("msg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
