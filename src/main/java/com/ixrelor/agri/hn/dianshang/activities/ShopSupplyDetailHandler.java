/*
 * Fills the supply detail screen of ShopSupplyActivity from the JSON reply to the detail request.
 * When code is "0" and info is non-empty, it stores ids and share fields on the activity and
 * writes each field into its TextView. It also loads the image and wires the phone and image click
 * listeners, which reach the activity through this handler. The msg toast is shown whatever the
 * code is. Any missing field stops the rest of the update, toast included, and is only logged.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ShopSupplyDetailHandler extends JsonHttpResponseHandler {
	final ShopSupplyActivity	activity;
	ShopSupplyDetailHandler(ShopSupplyActivity act){
		super();
		activity = act;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			if (response.getString("code").equals("0")) {
				JSONObject info = response.getJSONObject("info");
				// note gets the raw info JSON text.
				activity.note = info.toString();
				if (info != null && info.length() != 0) {
					// shareTitle takes the title and shareText takes the share URL.
					activity.shopId = info.getString("shopid");
					activity.publisherId = info.getString("userinfoid");
					activity.shareTitle = info.getString("title");
					activity.shareText = info.getString("shareurl");
					((TextView) activity.findViewById(R.id.textview_title)).setText(info.getString("title"));
					// Single price when min equals max, otherwise a "min-max" range
					((TextView) activity.findViewById(R.id.textview_price)).setText("￥"
							+ (info.getDouble("price_min") == info.getDouble("price_max") ? "" + info.getDouble("price_min") : info
									.getDouble("price_min") + "-" + info.getDouble("price_max")) + info.getString("price_unit"));
					((TextView) activity.findViewById(R.id.textview_userphone)).setText(info.getString("contact_phone"));
					// The listener reads the number back from this view when tapped, not from
					// info.
					activity.findViewById(R.id.textview_userphone).setOnClickListener(new PhoneClickListener(this));
					((TextView) activity.findViewById(R.id.textview_userinfo)).setText(info.getString("contact"));
					((TextView) activity.findViewById(R.id.textview_productType)).setText(info.getString("productType"));
					((TextView) activity.findViewById(R.id.textview_productname)).setText(info.getString("productname"));
					((TextView) activity.findViewById(R.id.textview_model)).setText(info.getString("model"));
					((TextView) activity.findViewById(R.id.textview_num)).setText(info.getDouble("num") + info.getString("unit"));
					((TextView) activity.findViewById(R.id.textview_areaname)).setText(info.getString("areaname"));
					((TextView) activity.findViewById(R.id.textview_memo)).setText(info.getString("memo"));
					// The URL is the fixed host prefix plus imgpath. ImageClickListener builds the
					// same string, so the two must change together.
					activity.imageLoader.displayImage(
							"http://img.example" + info.getString("imgpath"), (ImageView) activity.findViewById(R.id.imageview), activity.options,
							new ImageLoadListener(this));
					activity.findViewById(R.id.imageview).setOnClickListener(new ImageClickListener(this, info));
				}
			}
			ToastUtil.showToast(activity, response.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
