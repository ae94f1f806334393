/*
 * Opens StandardImageProgrammaticActivity when the detail image is tapped. The full URL goes in
 * the "path" extra and is built from the image host prefix plus the imgpath field of the detail
 * JSON.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class ImageClickListener implements View.OnClickListener {
	final ShopSupplyDetailHandler	handler;
	final JSONObject								info;
	ImageClickListener(ShopSupplyDetailHandler hdl, JSONObject inf){
		handler = hdl;
		info = inf;
	}
	@Override
	public void onClick(View v) {
		try {
			handler.activity.startActivity(new Intent(handler.activity, StandardImageProgrammaticActivity.class)
			.putExtra("path", "http://img.example"+info.getString("imgpath")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
