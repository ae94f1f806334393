/*
 * Response handler that only toasts the server's msg on a successful JSON reply. It shows no
 * progress dialog and no failure toast.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

// 仅仅是Toast用，不要更新界面
class PurchaseToastResponseHandler extends JsonHttpResponseHandler
{
	final ShopPurchaseActivity activity;
	
	PurchaseToastResponseHandler(ShopPurchaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response)
	{
		super.onSuccess(statusCode, headers, response);
		try
		{
			// The toast shows whatever code the reply carries; a reply without "msg" throws
			// JSONException, which is caught, and no toast appears.
			Toast.makeText(activity, response.getString("msg"), Toast.LENGTH_SHORT)
					.show();
		} catch (JSONException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
