/*
 * Handles the server's reply to an action on the selected my-supply items. While the request runs,
 * a progress dialog shows a custom layout with an animated image. On code "0", the selected supply
 * or purchase items are removed, selectedIds is cleared and the current adapter is rebound. The
 * server's msg is toasted for any reply whose JSON parses.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MySupplyLoadingHandler extends JsonHttpResponseHandler {
	final ShopMySupplyListActivity activity;
	ProgressDialog progressDialog = null;
	ImageView loadingImage = null;

	MySupplyLoadingHandler(ShopMySupplyListActivity shopMySupplyListActivity) {
		activity = shopMySupplyListActivity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// loadingImage is set in onStart together with the dialog, so a non-null dialog means the
		// image and its animation exist.
		if (null != progressDialog && progressDialog.isShowing()) {
			Animation animation = loadingImage.getAnimation();
			animation.cancel();
			progressDialog.cancel();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		progressDialog = new ProgressDialog(activity);

		// show() runs before setContentView, because ProgressDialog builds its own layout when
		// first shown, and that layout would replace content set earlier.
		progressDialog.show();
		View view = activity.getLayoutInflater().inflate(R.layout.layout_my_supply_loading, null);
		loadingImage = (ImageView) view.findViewById(R.id.image_loading);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.my_supply_loading);
		loadingImage.startAnimation(animation);
		progressDialog.setContentView(view);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			if (response.getString("code").equals("0")) {
				if (activity.isSupply) {
					activity.removeSelectedSupply();
					activity.selectedIds.clear();
					activity.supplyAdapter.setItems(activity.supplyItems, activity.isEditMode);
				} else {
					activity.removeSelectedPurchase();
					activity.selectedIds.clear();
					activity.purchaseAdapter.setItems(activity.purchaseItems, activity.isEditMode);
				}
			}
			ToastUtil.showToast(activity, response.getString("msg"));
		} catch (JSONException e) {
		} catch (Exception e) {
		}
	}
}
