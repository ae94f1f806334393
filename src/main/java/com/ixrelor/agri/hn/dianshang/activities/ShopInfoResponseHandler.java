/*
 * Loads a shop's details and fills the shop page with them. onStart shows a progress dialog and
 * onFinish closes it. onSuccess copies the info object into the title, phone, contact name, badge
 * images, collect state and two text popups, and stores the share title and link on the activity.
 * It also attaches listeners that call back into the activity for phone calls and popup dismissal.
 * A failed request only shows a timeout toast.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ShopInfoResponseHandler extends JsonHttpResponseHandler {
	/**
	 * Null until onStart runs; onFinish checks for that before dismissing.
	 */
	ProgressDialog progressDialog = null;
	final ShopShowCotentActivity activity;
	
	ShopInfoResponseHandler(ShopShowCotentActivity activity) { this.activity = activity; }

	@Override
	public void onFailure(int statusCode,
			Header[] headers,
			String responseString, 
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString,
				throwable);
		ToastUtil.showToast(activity, "连接超时，请重试");
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在加载，请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject data) {
		super.onSuccess(statusCode, headers, data);
		try {
			// A code other than "0" shows the server's msg text instead. A missing key throws
			// JSONException, which is only logged, leaving the page as it was.
			if (data.getString("code").equals("0")) {
				JSONObject sellInfo = data
						.getJSONObject("info");
				// An empty info object leaves every view untouched.
				if (sellInfo == null || sellInfo.length() == 0) {

				} else {

					activity.shareTitle = sellInfo.getString("shopname");
					activity.shareUrl = sellInfo.getString("shareurl");

					// The image path from the response is appended to a fixed host prefix, and the
					// loading listener ignores failures.
					activity.imageLoader.displayImage("http://img.sciimg.com"
							+ sellInfo.getString("imgpath"),
							(ImageView) activity.findViewById(R.id.imageview),
							activity.options,
							new ShopInfoImageLoadingListener(this));

					((TextView) activity.findViewById(R.id.textview_shop_title))
							.setText(sellInfo.getString("shopname"));
					((TextView) activity.findViewById(R.id.textview_phone))
							.setText("联系电话："
									+ sellInfo.getString("mobile"));
					// The number is captured here so that the click listener dials the value from
					// this response.
					final String phone = sellInfo.getString("mobile");
					activity.findViewById(R.id.textview_phone)
							.setOnClickListener(new ShopPhoneClickListener(this, phone));
					((TextView) activity.findViewById(R.id.textview_username))
							.setText("联系人：" + sellInfo.getString("username"));
					// shoptype sets how many badge images show: 1 shows the first only, 2 the
					// first two and 3 all three. Any other value leaves their visibility as it
					// was.
					switch (sellInfo.getInt("shoptype")) {
					case 1:
						activity.findViewById(R.id.imageview_jiangpai_one)
								.setVisibility(View.VISIBLE);
						activity.findViewById(R.id.imageview_jiangpai_two)
								.setVisibility(View.INVISIBLE);
						activity.findViewById(R.id.imageview_jiangpai_three)
								.setVisibility(View.INVISIBLE);
						break;
					case 2:
						activity.findViewById(R.id.imageview_jiangpai_one)
								.setVisibility(View.VISIBLE);
						activity.findViewById(R.id.imageview_jiangpai_two)
								.setVisibility(View.VISIBLE);
						activity.findViewById(R.id.imageview_jiangpai_three)
								.setVisibility(View.INVISIBLE);
						break;
					case 3:
						activity.findViewById(R.id.imageview_jiangpai_one)
								.setVisibility(View.VISIBLE);
						activity.findViewById(R.id.imageview_jiangpai_two)
								.setVisibility(View.VISIBLE);
						activity.findViewById(R.id.imageview_jiangpai_three)
								.setVisibility(View.VISIBLE);
						break;
					}
					
					// collecttype 1 shows the shop as collected; any other value shows it as not
					// collected.
					activity.collectStatus = sellInfo.getInt("collecttype");
					activity.setCollected(activity.collectStatus == 1);
					// A recommendation that is blank after trimming gets the placeholder text. The
					// introduction is tested before trimming, so only an exactly empty one gets
					// the placeholder.
					activity.recommendPopup = activity.createTextPopup((sellInfo
							.getString("recommen").trim().equals("")
							|| sellInfo
							.getString("recommen").length() == 0) 
							? "店家正在装修中，请关注我们!"
									: sellInfo.getString("recommen").trim());
					activity.shopInfoPopup = activity.createTextPopup((sellInfo
							.getString("introduction").equals("") || sellInfo
							.getString("introduction").length() == 0) ? "店家正在装修中，请关注我们!"
							: sellInfo.getString("introduction").trim());
					// Each popup gets its own dismiss listener, which resets only that popup's
					// arrow.
					activity.recommendPopup
							.setOnDismissListener(new ShopRecommendDismissListener(this));
					activity.shopInfoPopup
							.setOnDismissListener(new ShopIntroDismissListener(this));

				}
			} else {
				ToastUtil.showToast(activity, data.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
