/*
 * Handles the JSON response for an AnnounceFragment's announcement list. onStart shows a progress
 * dialog that cannot be dismissed by touching outside it, and onFinish dismisses it. On success,
 * each "info" entry becomes a map of content, link and pubtime, which is appended to the
 * fragment's announces list; the adapter is notified afterwards. Both failure callbacks end in the
 * same toast.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.app.ProgressDialog;

import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告列表加载完成事件处理，失败提示事件
 *
 */
class AnnounceListHandler extends JsonHttpResponseHandler {
	final AnnounceFragment fragment;
	AnnounceListHandler(AnnounceFragment fragment){
		this.fragment = fragment;
	}
	/**
	 * Null until onStart creates it, so the check in onFinish also covers a finish without a
	 * start.
	 */
	ProgressDialog progressDialog = null;
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(fragment.getActivity(), "连接超时，请重试");
	}

	// 超时或连不上时没有响应体，走的是这个重载
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// Hands the status and throwable to the String overload.
		onFailure(statusCode, headers, (String) null, throwable);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if(progressDialog!=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		progressDialog = new ProgressDialog(fragment.getActivity());
		progressDialog.setMessage("正在加载，请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			// Only code "0" adds rows. Any other code, or a parse error partway through the array,
			// still reaches the finally block, and rows added before the error stay in the list.
			if(response.getString("code").equals("0")){
				JSONArray infoArray = response.getJSONArray("info");
				if(infoArray!=null&&infoArray.length()!=0){
					for(int i=0;i<infoArray.length();i++){
						JSONObject detail = infoArray.getJSONObject(i);
						HashMap<String, Object> map = new HashMap<String, Object>();
						
						map.put("content",detail.getString("content"));
						map.put("link",detail.getString("link"));
						map.put("pubtime",detail.getString("pubtime"));
						// Rows are appended to whatever the list already holds, so a second load
						// adds to the first.
						fragment.announces.add(map);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			fragment.adapter.notifyDataSetChanged();
		}
	}
	
	
}
