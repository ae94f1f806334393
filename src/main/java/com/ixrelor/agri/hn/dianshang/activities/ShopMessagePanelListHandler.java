/*
 * Loads a page of shop messages into the activity's list. A modal progress dialog is shown from
 * start to finish. A failure delivered through the string-body overload shows a retry toast. On
 * success, each element of the "info" array becomes a map with five fields, the map is appended to
 * the activity's items, and the adapter is notified.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.ProgressDialog;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopMessagePanelListHandler extends JsonHttpResponseHandler {
	
	/**
	 * Stays null until onStart builds it, which is why onFinish checks it.
	 */
	ProgressDialog progressDialog = null;
	final ShopMessagePanelListActivity activity; 
	ShopMessagePanelListHandler(ShopMessagePanelListActivity thisActivity) {
		this.activity = thisActivity;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
	                String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(this.activity, "连接超时，请重试");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if(this.progressDialog != null && this.progressDialog.isShowing()){
			this.progressDialog.dismiss();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		progressDialog = new ProgressDialog(this.activity);  
		progressDialog.setMessage("正在加载，请稍候...");  
		progressDialog.setCanceledOnTouchOutside(false);  
		progressDialog.show();  
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
			try{
				// A missing "info" key throws JSONException, so no rows are added, but the adapter
				// is still notified.
				JSONArray arr = response.getJSONArray("info");
				if(arr!=null && arr.length()!=0){
					for(int i=0;i<arr.length();i++){
						// Each row copies id, title, rq, NewsShort and FilePath as raw JSON
						// values. A missing key throws mid-loop, and rows already added stay in
						// the list.
						JSONObject object=arr.getJSONObject(i);
						HashMap<String , Object> map = new HashMap<String, Object>();
						map.put("id", object.get("id"));
						map.put("title", object.get("title"));
						map.put("rq", object.get("rq"));
						map.put("NewsShort", object.get("NewsShort"));
						map.put("FilePath", object.get("FilePath"));
						// Rows are appended, not replacing earlier ones, so each successful load
						// adds to what is already shown.
						this.activity.items.add(map);
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			}catch(Exception e) {
				e.printStackTrace();
			}finally{
				this.activity.adapter.notifyDataSetChanged();
			}
	}
}
