/*
 * Shows a fixed remote about page in a WebView with JavaScript on, while scripts may not open new
 * windows on their own. TopLayout reports its bar events back to this activity, and onClick reacts
 * to no view.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.view.TopLayout;

public class AboutOurActivity extends BaseActivity {
	
	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_our);
		
		TopLayout topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.loadUrl("http://mo.vendor.example/static/cabout.html");
	}

	@Override
	public void onClick(View v) {
	}

}
