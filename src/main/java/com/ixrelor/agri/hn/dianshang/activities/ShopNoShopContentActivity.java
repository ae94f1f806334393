/*
 * Shows the supply and purchase trades tied to one trade id from the intent, using the same grid
 * and list pair inside a ViewPager, with no edit mode or deletion. The intent's "isSupply" extra
 * picks the starting tab, and the matching radio button is checked only once views and listeners
 * exist. Loads go through loadData with the trade id, a 1/0 tab flag and pageCursor. A pull-down
 * refresh clears the current list and empties the cursor. Reaching the last item sets the cursor
 * from that item.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.adapter.GridSupplyAdapter;
import com.ixrelor.agri.hn.dianshang.adapter.SupplyListAdapter;
import com.ixrelor.agri.hn.dianshang.model.ShopGoods;
import com.ixrelor.agri.hn.dianshang.model.ShopProduct;
import com.ixrelor.agri.hn.view.TopLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ShopNoShopContentActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {
	RadioButton supplyButton = null, purchaseButton = null;
	PullToRefreshGridView gridView = null;
	PullToRefreshListView listView = null;

	boolean isSupply = true;

	List<ShopProduct> purchaseItems = new ArrayList();
	SupplyListAdapter purchaseAdapter = null;

	List<ShopGoods> supplyItems = new ArrayList();
	GridSupplyAdapter supplyAdapter = null;

	ViewPager viewPager = null;
	private String pageCursor = null;
	/**
	 * Stays null when the intent carries no extras, and is then sent to getGongqiuById as it is.
	 */
	private String tradeId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_no_show);
		initViews();
		if (getIntent() != null && getIntent().getExtras() != null) {
			tradeId = getIntent().getExtras().getString("id");
			// Bundle.getInt returns 0 for a missing key, so extras without "isSupply" open the
			// purchase tab; only the value 1 selects supply.
			isSupply = getIntent().getExtras().getInt("isSupply") == 1;
		}
		// Checking a button fires the RadioGroup listener set in initViews, so this has to come
		// after it.
		if (isSupply) {
			supplyButton.setChecked(true);
		} else {
			purchaseButton.setChecked(true);
		}
	}

	private void initViews() {
		((TopLayout) findViewById(R.id.topLayout)).setOnTopLayoutListener(this);
		supplyButton = (RadioButton) findViewById(R.id.radiobtn_supply);
		purchaseButton = (RadioButton) findViewById(R.id.radiobtn_purchase);
		viewPager = (ViewPager) findViewById(R.id.viewpager_current);

		gridView = (PullToRefreshGridView) this.getLayoutInflater().inflate(
				R.layout.layout_shop_supply_list_gridview, null)
				.findViewById(R.id.gridview);
		supplyAdapter = new GridSupplyAdapter(this, supplyItems);
		gridView.setAdapter(supplyAdapter);

		listView = (PullToRefreshListView) this.getLayoutInflater().inflate(
				R.layout.layout_shop_supply_list_listview, null).findViewById(
				R.id.listview);
		purchaseAdapter = new SupplyListAdapter(this, purchaseItems);
		listView.setAdapter(purchaseAdapter);

		viewPager.setAdapter(new NoShopPagerAdapter(this));

		((RadioGroup) findViewById(R.id.radiogroup))
				.setOnCheckedChangeListener(new NoShopCheckedListener(this));
		viewPager.setOnPageChangeListener(new NoShopPageChangeListener(this));
		listView.setOnItemClickListener(new NoShopPurchaseItemClickListener(
				this));
		gridView.setOnItemClickListener(new NoShopSupplyItemClickListener(this));
		gridView.setOnRefreshListener(this);
		gridView.setOnLastItemVisibleListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
	}

	final void loadData() {
		TradeApi.getGongqiuById(tradeId,
				isSupply ? 1 : 0, pageCursor,
				new NoShopListResponseHandler(this));
	}

	@Override
	public void onLastItemVisible() {
		// The cursor is the last loaded item's origin for goods or its date for products, so the
		// list must be non-empty when this runs.
		if (isSupply) {
			pageCursor = ((ShopGoods) supplyItems.get(supplyItems.size() - 1))
					.getOrigin();
		} else {
			pageCursor = ((ShopProduct) purchaseItems.get(purchaseItems.size() - 1))
					.getDate();
		}
		loadData();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		pageCursor = "";
		if (isSupply) {
			supplyItems.clear();
			// Unlike the user's own trade list, setItems here takes no edit-mode flag.
			supplyAdapter.setItems(supplyItems);
		} else {
			purchaseItems.clear();
			purchaseAdapter.setItems(purchaseItems);
		}
		loadData();
	}

	@Override
	public void onClick(View v) {
	}
}
