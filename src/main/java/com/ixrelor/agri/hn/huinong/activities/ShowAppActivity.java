/*
 * Shows a server page in a JavaScript-enabled WebView. The address is TradeApi.BASE_URL plus a
 * fixed path, and the top bar takes this activity as its listener.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.view.TopLayout;

/**
 * 推荐应用：服务端的推荐页。
 */
public class ShowAppActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_app);

		((TopLayout) findViewById(R.id.topLayout)).setOnTopLayoutListener(this);
		WebView webView = (WebView) findViewById(R.id.webView);
		// JavaScript has to be enabled before loadUrl for the page's scripts to run on this load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(TradeApi.BASE_URL + "/huinong/2/recommendApp");
	}

	@Override
	public void onClick(View v) {
	}
}
