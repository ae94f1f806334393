/*
 * Lists the signed-in user's own supply and purchase trades in two pull-to-refresh views held in a
 * ViewPager, and offers an edit mode for deleting chosen entries. The supply tab shows supplyItems
 * in a grid, and the purchase tab shows purchaseItems in a list. isSupply picks which list and
 * adapter refresh, paging and edit mode act on. Every load goes through loadData, which sends the
 * stored user id, a 1/0 tab flag and pageCursor. The cursor is emptied on pull-down and taken from
 * the last loaded item when the end comes into view.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.adapter.GridSupplyAdapter;
import com.ixrelor.agri.hn.dianshang.adapter.SupplyListAdapter;
import com.ixrelor.agri.hn.dianshang.model.ShopGoods;
import com.ixrelor.agri.hn.dianshang.model.ShopProduct;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopMySupplyListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {
	RadioButton supplyButton = null, purchaseButton = null;
	PullToRefreshGridView gridView = null;
	PullToRefreshListView listView = null;

	/**
	 * True while the supply tab is current; it decides which list, adapter and cursor source
	 * loadData and the refresh callbacks use.
	 */
	boolean isSupply = true;

	List<ShopProduct> purchaseItems = new ArrayList();
	SupplyListAdapter purchaseAdapter = null;

	List<ShopGoods> supplyItems = new ArrayList();
	GridSupplyAdapter supplyAdapter = null;

	ViewPager viewPager = null;
	/**
	 * Null before any refresh, empty after a pull-down refresh, and otherwise taken from the last
	 * item of the current list.
	 */
	private String pageCursor = null;

	/**
	 * Passed to the adapters with every setItems call, so rows can be drawn for selection.
	 */
	boolean isEditMode = false;

	/**
	 * A raw list whose elements the remove methods compare with equals against strings, and which
	 * the delete button joins with commas.
	 */
	List selectedIds = new ArrayList();

	// 删除供需信息
	private void deleteTrades(String tradeid) {
		// Only tradeid goes into the signed map, and the same id string is also passed on its own
		// to deleteTrade.
		Map params = new HashMap();
		params.put("tradeid", tradeid);
		TradeApi.deleteTrade(tradeid, signParams(params),
				new MySupplyLoadingHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_my_supply_list);
		initViews();
		// Runs after initViews, so the RadioGroup listener is already attached when the checked
		// state changes.
		supplyButton.setChecked(true);
	}

	private void initViews() {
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

		viewPager.setAdapter(new MySupplyPagerAdapter(this));

		((RadioGroup) findViewById(R.id.radiogroup))
				.setOnCheckedChangeListener(new MySupplyCheckedListener(this));
		viewPager.setOnPageChangeListener(new MySupplyPageChangeListener(this));
		listView.setOnItemClickListener(new PurchaseItemClickListener(this));
		gridView.setOnItemClickListener(new SupplyItemClickListener(this));
		gridView.setOnRefreshListener(this);
		gridView.setOnLastItemVisibleListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		findViewById(R.id.btn_shop_left).setOnClickListener(this);
		findViewById(R.id.layout_shop_right).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);
	}

	private void loadData() {
		// An empty user id is sent when no "userid" preference is stored.
		TradeApi.getGongqiuByUserinfoidFlagOne(
				PrefsUtil.getString(this, "userid", ""),
				isSupply ? 1 : 0, pageCursor,
				new MySupplyListResponseHandler(this));
	}

	final void removeSelectedSupply() {
		for (int i = 0; i < selectedIds.size(); i++) {
			for (int j = 0; j < supplyItems.size(); j++) {
				ShopGoods sg = (ShopGoods) supplyItems.get(j);
				// The item's type, turned into a string, is what each selected id is matched
				// against.
				if ((sg.getType() + "").equals(selectedIds.get(i))) {
					supplyItems.remove(sg);
					// Stepping j back after a removal keeps it on the element that just shifted
					// into slot j. With [A, B] and A removed at j = 0, j goes to -1 and the loop's
					// increment brings it back to 0, which is now B.
					j--;
				}
			}
		}
	}

	final void removeSelectedPurchase() {
		for (int i = 0; i < selectedIds.size(); i++) {
			for (int j = 0; j < purchaseItems.size(); j++) {
				ShopProduct sp = (ShopProduct) purchaseItems.get(j);
				if ((sp.getType() + "").equals(selectedIds.get(i))) {
					purchaseItems.remove(sp);
					j--;
				}
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// An empty cursor asks for the first page. The current list is emptied and pushed to its
		// adapter before the request, so old rows vanish before the reply arrives.
		pageCursor = "";
		if (isSupply) {
			supplyItems.clear();
			supplyAdapter.setItems(supplyItems, isEditMode);
		} else {
			purchaseItems.clear();
			purchaseAdapter.setItems(purchaseItems, isEditMode);
		}
		loadData();
	}

	@Override
	public void onLastItemVisible() {
		// The next page starts after the last loaded item: its origin for supply goods, its date
		// for purchase products. The list must hold at least one item here.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_shop_left:
			finish();
			break;
		case R.id.btn_delete:
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < selectedIds.size(); i++) {
				// Each id gets a trailing comma, so ids "3" and "7" become "3,7,"; trim only
				// strips whitespace.
				sb.append(selectedIds.get(i)).append(",");
			}
			deleteTrades(sb.toString().trim());
			break;
		case R.id.layout_shop_right:
			// Any selection is dropped both when entering and when leaving edit mode.
			if (selectedIds.size() != 0) {
				selectedIds.clear();
			}
			if (isEditMode) {
				isEditMode = false;
				findViewById(R.id.image_shop_right).setVisibility(View.GONE);
				findViewById(R.id.textview_shop_right).setVisibility(
						View.VISIBLE);
				findViewById(R.id.btn_delete).setVisibility(View.GONE);
			} else {
				isEditMode = true;
				findViewById(R.id.image_shop_right).setVisibility(View.VISIBLE);
				findViewById(R.id.textview_shop_right).setVisibility(View.GONE);
				findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
			}

			// Only the current tab's adapter is rebound with the new mode.
			if (isSupply) {
				supplyAdapter.setItems(supplyItems, isEditMode);
			} else {
				purchaseAdapter.setItems(purchaseItems, isEditMode);
			}
			break;
		}
	}
}
