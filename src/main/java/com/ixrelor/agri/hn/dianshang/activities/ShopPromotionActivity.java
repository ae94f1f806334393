/*
 * Shows the marketing-service web page in a JavaScript-enabled WebView under the shared title bar.
 * Title bar clicks go to BaseActivity's listener methods, and onClick here ignores every view.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.view.TopLayout;

/**
 * 商城 营销服务
 * 
 */
public class ShopPromotionActivity extends BaseActivity {

	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_promotion);
		// 设置topLayout 的点击事件监听
		((TopLayout) findViewById(R.id.topLayout)).setOnTopLayoutListener(this);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// 加载 营销服务
		webView.loadUrl("http://service.example/huinong/2/promotion");

	}

	@Override
	public void onClick(View v) {

	}
}
