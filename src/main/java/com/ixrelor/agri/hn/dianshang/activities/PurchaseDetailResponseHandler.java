/*
 * Handles the JSON reply to a purchase-request detail query for ShopPurchaseActivity. A progress
 * dialog shows from onStart until onFinish, and a failure shows a timeout toast. On success with
 * code "0", the "info" object's fields are copied into activity fields and into the detail views.
 * The phone view gets a PurchasePhoneClickListener and the image load gets a
 * PurchaseImageListener; both hold this handler so they can reach the activity.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

// 求购详情回调
class PurchaseDetailResponseHandler extends JsonHttpResponseHandler
{
	/**
	 * Set in onStart and read in onFinish, so each request gets its own dialog and only that
	 * dialog is dismissed.
	 */
	ProgressDialog progressDialog = null;
	final ShopPurchaseActivity activity;
	
	PurchaseDetailResponseHandler(ShopPurchaseActivity activity)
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
		// The guard covers a finish without a prior start, and a dialog that is already gone.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		progressDialog = new ProgressDialog(activity);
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
			// Views are only filled when code is "0". A missing "code", "info" or any later key
			// throws JSONException, which is caught; views set before the failing key keep their
			// new text.
			if (response.getString("code").equals("0"))
			{
				JSONObject purchaseObject = response.getJSONObject("info");
				activity.note = purchaseObject.toString();
				// An empty info object leaves every view unchanged, but the message toast below
				// still shows.
				if (purchaseObject != null && purchaseObject.length() != 0)
				{
					activity.shopId = purchaseObject.getString("shopid");
					activity.publisherId = purchaseObject.getString("userinfoid");
					activity.title = purchaseObject.getString("title");
					// productName takes the "shareurl" value, not "productname"; the productname
					// view below is filled separately.
					activity.productName = purchaseObject.getString("shareurl");
					((TextView) activity.findViewById(R.id.textview_title))
							.setText(purchaseObject.getString("title"));
					((TextView) activity.findViewById(R.id.textview_price))
							.setText(((purchaseObject.getDouble("price_min") == purchaseObject
									.getDouble("price_max")) ? purchaseObject
									.getDouble("price_min") + ""
									: (purchaseObject.getDouble("price_min") + "-" + purchaseObject
											.getDouble("price_max")))
											+ purchaseObject.getString("price_unit"));
					((TextView) activity.findViewById(R.id.textview_userphone))
							.setText(purchaseObject.getString("contact_phone"));
					((TextView) activity.findViewById(R.id.textview_userphone))
							.setOnClickListener(new PurchasePhoneClickListener(this));
					((TextView) activity.findViewById(R.id.textview_userinfo))
							.setText(purchaseObject.getString("contact"));
					((TextView) activity.findViewById(R.id.textview_memo))
							.setText(purchaseObject.getString("memo"));
					((TextView) activity.findViewById(R.id.textview_productType))
							.setText(purchaseObject.getString("productType"));
					((TextView) activity.findViewById(R.id.textview_productname))
							.setText(purchaseObject.getString("productname"));
					((TextView) activity.findViewById(R.id.textview_time))
							.setText(purchaseObject.getString("starttime") + "\t至\t"
									+ purchaseObject.getString("endtime"));
					((TextView) activity.findViewById(R.id.textview_num))
							.setText(purchaseObject.getDouble("num")
									+ purchaseObject.getString("unit"));
					((TextView) activity.findViewById(R.id.textview_areaname))
							.setText(purchaseObject.getString("areaname"));
					((TextView) activity.findViewById(R.id.textview_company))
							.setText(purchaseObject.getString("company"));
					// The image URL is the fixed host prefix followed by the server's imgpath
					// value, shown with the activity's shared loader and display options.
					activity.imageLoader.displayImage(
							"http://img.shop-images.example"
									+ purchaseObject.getString("imgpath"),
							(ImageView) activity.findViewById(R.id.imageview),
							activity.displayOptions, new PurchaseImageListener(
									this));
				}
			}
			// This runs for every parsed reply, not just code "0", so the user sees the server's
			// msg either way.
			ToastUtil.showToast(activity, response.getString("msg"));
		} catch (JSONException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
