/*
 * Shows a web page whose URL comes from the launching intent's "link" extra, with JavaScript
 * enabled but automatic window opening disabled; page and chrome events go to the AdNote client
 * classes.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.view.TopLayout;

public class ShopAdNoteActivity extends BaseActivity {

	private WebView	webView	= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_note);
		TopLayout topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);

		webView = (WebView) findViewById(R.id.webView);
		// Scripts may run but cannot pop up new windows on their own.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new AdNoteWebChromeClient(this));
		webView.setWebViewClient(new AdNoteWebViewClient(this));
		webView.loadUrl(getIntent().getExtras().getString("link"));
	}

	@Override
	public void onClick(View v) {

	}

}
