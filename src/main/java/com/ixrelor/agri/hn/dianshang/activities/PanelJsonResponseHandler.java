/*
 * Handles the JSON reply for a message panel. On success it turns each entry of the "info" array
 * into an HTML page and loads it into ShopMessagePanelActivity.webView; on failure it shows a
 * fixed toast. Font sizes come from saved preferences, so the page follows the user's text size
 * settings.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PanelJsonResponseHandler extends JsonHttpResponseHandler {

    final ShopMessagePanelActivity activity;

    PanelJsonResponseHandler(ShopMessagePanelActivity shopMessagePanelActivity) {
        super();
        activity = shopMessagePanelActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // The same toast is shown for every failure, whatever the status code or cause.
        ToastUtil.showToast(activity, "\u8FDE\u63A5\u8D85\u65F6\uFF0C\u8BF7\u91CD\u8BD5");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // getJSONArray throws JSONException when "info" is missing or not an array. That is
            // caught below, so nothing is loaded.
            JSONArray jsonarray = response.getJSONArray("info");
            // An empty array returns without touching the web view.
            if (jsonarray == null || jsonarray.length() == 0) {
                return;
            }
            for (int j = 0; j < jsonarray.length(); j++) {
                JSONObject item = jsonarray.getJSONObject(j);
                StringBuffer stringbuffer = new StringBuffer();
                stringbuffer.append("<html><body><div style='height:auto;width:auto;padding:0;margin:0'>");
                // The title size comes from the "font_size" preference with a default of 24, so
                // the default style reads font-size:24px.
                stringbuffer.append("<div style='word-wrap:break-word;word-break:break-all;text-align:justify;padding-left:5px;padding-right:5px;padding-top:10px;padding-bottom:5px;margin:0 auto'><span style=\"font-family:'Adobe \u9ED1\u4F53 Std R'; font-size:").append(String.format("%1$dpx;\">", new Object[] {
                    Integer.valueOf(PrefsUtil.getInt(activity, "font_size", 24))
                })).append(item.getString("title")).append("</span></div>");
                // The date line uses the "font_size_time" preference with a default of 18, and
                // appends a fixed label to the "rq" value after a tab.
                stringbuffer.append("<div style='padding-left:5px;padding-right:5px;padding-bottom:15px;margin:0 auto;'><span  style=\"font-family:'Adobe \u9ED1\u4F53 Std R'; display:block; float:left; color:#dcdcdc;  font-size:").append(String.format("%1$dpx;\">", new Object[] {
                    Integer.valueOf(PrefsUtil.getInt(activity, "font_size_time", 18))
                })).append((new StringBuilder()).append(item.getString("rq")).append("\t\u793A\u4F8B\u5A92\u4F53").toString()).append("</span></div>");
                stringbuffer.append("</div><div style='clear:both'>");
                // The body text uses the same "font_size_time" size as the date, with 150% line
                // height. The "title" and "content" values are appended as they are, so any markup
                // in them renders.
                stringbuffer.append("<div style='line-height:150%;word-wrap:break-word;word-break:break-all;text-align:justify;padding-left:5px;padding-right:5px;font-size:").append(String.format("%1$dpx;'>", new Object[] {
                        Integer.valueOf(PrefsUtil.getInt(activity, "font_size_time", 18))
                })).append(item.getString("content")).append("</div></body></html>");
                // Loads the page with an about:blank base URL as UTF-8 HTML. Each pass through the
                // loop replaces what the view shows.
                activity.webView.loadDataWithBaseURL("about:blank", stringbuffer.toString(), "text/html", "UTF-8", null);
            }

            return;
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
