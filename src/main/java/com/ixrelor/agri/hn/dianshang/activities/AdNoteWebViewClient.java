package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrelor.agri.hn.huinong.service.DownloadSevice;

class AdNoteWebViewClient extends WebViewClient {

    final ShopAdNoteActivity activity;


    AdNoteWebViewClient(ShopAdNoteActivity shopadnoteactivity) {
        super();
        activity = shopadnoteactivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        if (s.indexOf("tel:") != -1) {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(s));
            intent.setFlags(0x10000000);
            activity.startActivity(intent);
        } else if (s.indexOf(".apk") != -1) {
            Intent intent1 = new Intent(activity, DownloadSevice.class);
            intent1.putExtra("address", s);
            activity.startService(intent1);
        } else {
            webview.loadUrl(s);
        }
        return true;
    }
}
