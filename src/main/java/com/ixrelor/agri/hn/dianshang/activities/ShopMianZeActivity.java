/*
 * Shows the disclaimer page. A WebView with JavaScript enabled and a WebProgressClient loads a
 * fixed path under TradeApi.BASE_URL.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.view.TopLayout;

/**
 * 免责声明
 */
public class ShopMianZeActivity extends BaseActivity {
	private WebView webView = null;

	/**
	 * Does nothing, since onCreate registers no view with this activity as its click listener.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mianzeshengming);
		TopLayout topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebProgressClient(this));
		String url = TradeApi.BASE_URL + "/huinong/2/mianze";
		webView.loadUrl(url);
	}

}
