/*
 * Routes link taps in the ad note web view. URLs containing "tel:" open the dialer, URLs
 * containing ".apk" are handed to DownloadSevice under the "address" extra, and all other URLs
 * load in the same view.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrelor.agri.hn.huinong.service.DownloadSevice;

class AdNoteWebViewClient extends WebViewClient {

    final ShopAdNoteActivity activity;


    AdNoteWebViewClient(ShopAdNoteActivity shopAdNoteActivity) {
        super();
        activity = shopAdNoteActivity;
    }

    /**
     * Always returns true, so the WebView never loads a URL by itself, and the plain case depends
     * on the explicit loadUrl call below.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.indexOf("tel:") != -1) {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else if (url.indexOf(".apk") != -1) {
            Intent intent = new Intent(activity, DownloadSevice.class);
            intent.putExtra("address", url);
            activity.startService(intent);
        } else {
            view.loadUrl(url);
        }
        return true;
    }
}
