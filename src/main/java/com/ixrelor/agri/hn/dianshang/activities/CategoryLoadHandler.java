/*
 * Loads the category list: while the request runs it shows a progress dialog, and on success it
 * writes each category into the local database through AgriDao, updating when queryProductsById
 * finds the id and inserting otherwise. The response's info is an array of arrays, flattened in
 * order. Whatever happens while parsing, including a non-zero code, an empty info or a JSON error,
 * activity.initExpandableList runs afterwards, so the list is built from whatever the database
 * then holds.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;

import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.dianshang.model.ShopContact;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryLoadHandler extends JsonHttpResponseHandler {
	final ShopMainActivity activity;
	/**
	 * Created in onStart and dismissed in onFinish; it stays null until onStart runs, which is why
	 * onFinish checks it first.
	 */
	ProgressDialog dialog = null;

	 CategoryLoadHandler(ShopMainActivity act) {
		activity = act;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new dialog is made on every start; touching outside does not close it, so only
		// onFinish removes it.
		dialog = new ProgressDialog(activity);
		dialog.setMessage("正在加载，请稍候...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		AgriDao dao = new AgriDao(activity);
		try {
			// The code is compared as the string "0"; any other code skips all writes and goes
			// straight to the finally block.
			if (response.getString("code").equals("0")) {
				JSONArray infoArray = response.getJSONArray("info");
				// Returning early here still runs the finally block, so the list is still built.
				if (infoArray == null || infoArray.length() == 0)
					return;
				ShopContact item;
				for (int i = 0; i < infoArray.length(); i++) {
					// Each element of info is itself an array of category objects; for example
					// [[a,b],[c]] writes three rows a, b, c in that order.
					JSONArray info = infoArray.getJSONArray(i);
					for (int j = 0; j < info.length(); j++) {
						JSONObject object = info.getJSONObject(j);
						// 往数据库中插入网络获取的group列表信息，以便之后取出
						item = new ShopContact();
						// A missing or mistyped field throws JSONException, which ends both loops:
						// rows written before it stay, later ones are skipped.
						item.setId(object.getInt("id"));
						item.setName(object.getString("name"));
						item.setRgt(object.getInt("rgt"));
						item.setLft(object.getInt("lft"));
						item.setDep(object.getInt("dep"));
						item.setPath(object.getString("path"));
						item.setZjm(object.getString("zjm"));
						// Upsert keyed on "id". An existing row is updated in
						// place, so duplicate ids never add a second row.
						List existing = dao.queryProductsById(item.getId());
						if ((existing != null) && (existing.size() != 0)) {
							dao.updateProduct(item, item.getId());
						} else {
							dao.insertProduct(item);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 初始化group和detail适配器
			activity.initExpandableList();
		}
	}
}
