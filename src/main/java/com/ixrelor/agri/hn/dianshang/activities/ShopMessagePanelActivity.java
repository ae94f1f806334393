/*
 * Shows one news item's detail. onCreate takes the "id" extra from the launching intent, trims it
 * and passes it to TradeApi.getShowNewsDetail with a PanelJsonResponseHandler that receives this
 * activity, which owns the WebView field. A bottom bar of four tabs opens the supply, shops, price
 * and personal screens through onClick.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.view.TopLayout;

/**
 * 详细信息页
 */
public class ShopMessagePanelActivity extends BaseActivity {
	/**
	 * Package-visible, and assigned in onCreate before the detail request is sent.
	 */
	WebView webView = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_supply:
			startActivity(new Intent(this, ShopSupplyListActivity.class));
			break;
		case R.id.layout_shops:
			startActivity(new Intent(this, ShopShopsListActivity.class));
			break;
		case R.id.layout_price:
			startActivity(new Intent(this, ShopPriceList.class));
			break;
		case R.id.layout_my:
			startActivity(new Intent(this, ShopMyPersonalActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_message_panel);
		TopLayout topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);

		webView = (WebView) findViewById(R.id.webView);

		// The request is sent only when the intent carries extras. toString and trim turn the
		// stored id into a plain string key.
		if (getIntent() != null && getIntent().getExtras() != null) {
			TradeApi.getShowNewsDetail(getIntent().getExtras().get("id").toString().trim(), new PanelJsonResponseHandler(this));
		}

		findViewById(R.id.layout_supply).setOnClickListener(this);
		findViewById(R.id.layout_shops).setOnClickListener(this);
		findViewById(R.id.layout_price).setOnClickListener(this);
		findViewById(R.id.layout_my).setOnClickListener(this);
	}

}
