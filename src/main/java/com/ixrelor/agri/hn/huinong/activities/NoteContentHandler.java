/*
 * Fetches a news item for NoteActivity and shows it in the activity's WebView as a generated HTML
 * page. onStart opens a modal progress dialog that onFinish closes. onSuccess builds the page from
 * the info array and copies the title, url and date into the activity's share fields, while a
 * transport failure only shows a timeout toast.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.ToastUtil;

class NoteContentHandler extends JsonHttpResponseHandler {
	
	final NoteActivity activity;
	
	ProgressDialog progressDialog = null;
	
	NoteContentHandler(NoteActivity context) {
		activity = context;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);

		ToastUtil.showToast(activity, "连接超时，请重试");
	}

	@Override
	public void onFinish() {
		super.onFinish();

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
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
			JSONObject response) {
		try {
			JSONArray array = response.getJSONArray("info");
			// Each entry reloads the WebView and overwrites the share fields, so when there are
			// several entries only the last one remains.
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.getJSONObject(i);

				StringBuffer sb = new StringBuffer();
				// Font sizes come from preferences with defaults: the title uses font_size (24
				// when unset), and the date and body use font_size_time (18). A value of 24 is
				// formatted as 24px; followed by the closing quote.
				sb.append("<html><body><div style='height:auto;width:auto;padding:0;margin:0'>");
				sb.append("<div style='word-wrap:break-word;word-break:break-all;text-align:justify;padding-left:5px;padding-right:5px;padding-top:10px;padding-bottom:5px;margin:0 auto'>"
						+ "<span style=\"font-family:'Adobe 黑体 Std R'; font-size:"
								+ String.format("%1$dpx;\">", PrefsUtil.getInt(activity, "font_size", 24)));
				// The title and date are HTML-escaped so that they display as plain text.
				sb.append(TextUtils.htmlEncode(jo.getString("title")));
				sb.append("</span></div>");
				sb.append("<div style='padding-left:5px;padding-right:5px;padding-bottom:15px;margin:0 auto;'>"
						+ "<span  style=\"font-family:'Adobe 黑体 Std R'; display:block; float:left; color:#dcdcdc;  font-size:"
						+ String.format("%1$dpx;\">", PrefsUtil.getInt(activity, "font_size_time", 18)));
				sb.append(TextUtils.htmlEncode(jo.getString("rq")));
				sb.append("</span></div>");
				sb.append("</div><div style='clear:both'>");
				sb.append("<div style='line-height:150%;word-wrap:break-word;word-break:break-all;text-align:justify;padding-left:5px;padding-right:5px;font-size:"
						+ String.format("%1$dpx;'>", PrefsUtil.getInt(activity, "font_size_time", 18)));
				sb.append(jo.getString("content"));
				sb.append("</div></body></html>");

				activity.webView.loadDataWithBaseURL("about:blank",
						sb.toString(), "text/html", "UTF-8", null);
				activity.zixunId = jo.getString("title").trim();
				activity.title = jo.getString("title").trim();
				activity.shareUrl = jo.getString("url").trim();
				activity.summary = jo.getString("rq").trim();
			}
		} catch (JSONException e) {
			// A JSONException is also raised by a missing title, url, rq or content key, not only
			// by a missing info array.
			e.printStackTrace();
			// 回复里没有资讯时提示服务端的消息
			ToastUtil.showToast(activity, response.optString("msg", "加载失败，请重试"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
