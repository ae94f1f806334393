/*
 * Shows the registration page in a WebView under a top bar. Scripts run, but they cannot open
 * windows on their own, and browser chrome events go to RegistWebChromeClient. The address is
 * TradeApi.BASE_URL plus a fixed path and query string, loaded once in onCreate.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.view.TopLayout;

public class RegistActivity extends BaseActivity {
	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		
		TopLayout topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);

		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webView.setWebChromeClient(new RegistWebChromeClient(this));
		
		String regUrl = TradeApi.BASE_URL + "/mobile/1/goRegister?devicetype=1&producttype=7&version=0.1&sign=SIGN_PLACEHOLDER";
		
		webView.loadUrl(regUrl);
	}

	/**
	 * Left empty because no view in this screen registers the activity as its click listener.
	 */
	@Override
	public void onClick(View view) {
	}
}
