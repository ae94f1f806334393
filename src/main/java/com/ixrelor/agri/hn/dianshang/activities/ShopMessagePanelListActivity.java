/*
 * Lists news items. onCreate attaches a MessagePanelListAdapter to the ListView, asks
 * TradeApi.getShowNewsList for data through a ShopMessagePanelListHandler, and routes row taps to
 * a MessagePanelItemClickListener. The adapter, the handler and the listener each receive this
 * activity, which holds the shared items and adapter fields. The same four-tab bottom bar as the
 * detail page opens the supply, shops, price and personal screens.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.view.TopLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopMessagePanelListActivity extends BaseActivity {
	private ListView listView = null;
	/**
	 * Package-visible raw list that starts empty, so the ListView has no rows until it is filled.
	 */
	List items = new ArrayList();
	BaseAdapter adapter = null;

	/**
	 * Requests the news list. The handler gets this activity so it can
	 * deliver the results.
	 */
	private void loadNewsList() {
		TradeApi.getShowNewsList(new ShopMessagePanelListHandler(this));
	}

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
		setContentView(R.layout.activity_shop_message_panel_list);
		TopLayout topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);

		listView = (ListView) findViewById(R.id.listview);
		adapter = new MessagePanelListAdapter(this);
		// The adapter is in place before loadNewsList runs, so the list view is ready however soon
		// the reply arrives.
		listView.setAdapter(adapter);
		loadNewsList();
		listView.setOnItemClickListener(new MessagePanelItemClickListener(this));
		findViewById(R.id.layout_supply).setOnClickListener(this);
		findViewById(R.id.layout_shops).setOnClickListener(this);
		findViewById(R.id.layout_price).setOnClickListener(this);
		findViewById(R.id.layout_my).setOnClickListener(this);
	}

}
