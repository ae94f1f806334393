/*
 * Shows a pull-to-refresh grid of shops that is loaded page by page in one of two modes. Filter
 * mode calls TradeApi.getShopList with the filter fields and the lastId cursor. Keyword mode calls
 * TradeApi.searchShop with the lastItemKey cursor. The keyword field picks the mode: onCreate and
 * onActivityResult set it from intent extras, and tapping either filter button clears it.
 * onRefresh resets both cursors and the shared items list before loading, and onLastItemVisible
 * moves the cursors to the last item so the next page is loaded. One popup with three lists serves
 * both the region filter and the category filter; it is refilled each time it opens.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dianshang.adapter.ShopGridAdapter;
import com.ixrelor.agri.hn.dianshang.model.ShopContact;
import com.ixrelor.agri.hn.dianshang.model.ShopNotice;
import com.ixrelor.agri.hn.dianshang.model.ShopStats;
import com.ixrelor.agri.hn.view.TopLayout;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class ShopShopsListActivity extends PriceBaseActivity implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener,
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
	/**
	 * Shared with the adapter, which is handed this same list in initViews. onLastItemVisible
	 * casts its last element to ShopNotice to read the paging cursors.
	 */
	List<Object> items = new ArrayList<Object>();
	PullToRefreshGridView gridView = null;
	ShopGridAdapter adapter = null;
	/**
	 * Paging cursor for the category/region list; null requests the first page. It is taken from
	 * the last item's getId().
	 */
	private String lastId = null;
	/**
	 * The "dep" extra chooses which field takes the "id" extra: dep 1 sets regionId, and any other
	 * value sets areaId.
	 */
	int regionId = 0;
	/**
	 * Sent unchanged with every getShopList call. It starts at 0, as do shopStatus and categoryId.
	 */
	int sortOrder = 0;
	int shopStatus = 0;
	int categoryId = 0;
	int areaId = 0;
	PopupWindow filterPopup = null;
	/**
	 * Index 0 is the left list, 1 the middle list and 2 the right list. The two populate methods
	 * depend on this order.
	 */
	ListView[] filterLists = new ListView[3];
	List<ShopContact> rightItems = new ArrayList<ShopContact>(),
			middleItems = new ArrayList<ShopContact>();
	List<ShopStats> leftItems = new ArrayList<ShopStats>();
	List<ShopStats> pendingItems = new ArrayList<ShopStats>();
	List<ShopStats> fallbackItems = new ArrayList<ShopStats>();
	private String keyword = null;
	/**
	 * Paging cursor for keyword search, taken from the last item's getCursor(); null requests the
	 * first page.
	 */
	private String lastItemKey = null;
	/**
	 * Removed from the grid at the start of every load.
	 */
	TextView emptyHint = null;
	private LinearLayout classSwitchLayout = null;

	/**
	 * An open popup (close false) shows the checked colour and an up arrow. A closed one shows the
	 * unchecked colour and a down arrow.
	 */
	void updateRegionArrow(boolean close) {
		if (!close) {
			((TextView) findViewById(R.id.textview_region))
					.setTextColor(getResources()
							.getColor(
									R.color.radio_textcolor_checked_product_shops));
			((ImageView) findViewById(R.id.imageview_region))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_up_arrow));
		} else {
			((TextView) findViewById(R.id.textview_region))
					.setTextColor(getResources()
							.getColor(
									R.color.radio_textcolor_no_checked_product_shops));
			((ImageView) findViewById(R.id.imageview_region))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_down_arrow));
		}
	}

	/**
	 * Works the same way as updateRegionArrow but for the product button, with the branches
	 * written in the opposite order.
	 */
	void updateProductArrow(boolean close) {
		if (close) {
			((TextView) findViewById(R.id.textview_product))
					.setTextColor(getResources()
							.getColor(
									R.color.radio_textcolor_no_checked_product_shops));
			((ImageView) findViewById(R.id.imageview_product))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_down_arrow));
		} else {
			((TextView) findViewById(R.id.textview_product))
					.setTextColor(getResources()
							.getColor(
									R.color.radio_textcolor_checked_product_shops));
			((ImageView) findViewById(R.id.imageview_product))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_up_arrow));
		}
	}

	/**
	 * Must run before anything reads gridView, adapter or classSwitchLayout, because onCreate uses
	 * all three right after it.
	 */
	private void initViews() {
		((TopLayout) findViewById(R.id.topLayout)).setOnTopLayoutListener(this);
		classSwitchLayout = (LinearLayout) findViewById(R.id.layout_class_switch);
		gridView = (PullToRefreshGridView) findViewById(R.id.pull_gridview);
		adapter = new ShopGridAdapter(this, items);
		gridView.setAdapter(adapter);
		gridView.setOnLastItemVisibleListener(this);
		gridView.setOnRefreshListener(this);
		gridView.setOnItemClickListener(new ShopsListItemClickListener(this));

		findViewById(R.id.layout_region).setOnClickListener(this);
		findViewById(R.id.layout_product).setOnClickListener(this);
		findViewById(R.id.layout_main).setOnClickListener(this);
		findViewById(R.id.layout_supply).setOnClickListener(this);
		findViewById(R.id.layout_purchase).setOnClickListener(this);
		findViewById(R.id.layout_liaoyiliao).setOnClickListener(this);

		emptyHint = createStyledTextView(this, "我们正在整理本分类商铺，敬请关注");
	}

	/**
	 * Each mode sends only its own cursor. Filter mode ignores lastItemKey, and search mode
	 * ignores every filter field and lastId.
	 */
	private void loadData() {

		gridView.removeView(emptyHint);
		
		if (keyword == null) {
			TradeApi.getShopList(sortOrder, shopStatus, categoryId, regionId,
					areaId, lastId, new ShopsListLoadHandler(this));
		} else {
			TradeApi.searchShop(keyword, lastItemKey,
					new ShopsListSearchHandler(this));
		}
	}

	/** 初始化筛选窗口 */
	private void initPopupWindow() {
		View view = getLayoutInflater().inflate(
				R.layout.popub_window_list_product, null);
		filterLists[0] = (ListView) view.findViewById(R.id.listView_left);
		filterLists[1] = (ListView) view.findViewById(R.id.listView_middle);
		filterLists[2] = (ListView) view.findViewById(R.id.listView_right);
		// Focusable, outside-touchable and given a background drawable so that a tap outside
		// closes it. Closing it fires the dismiss listener below.
		filterPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		filterPopup.setFocusable(true);
		filterPopup.setOutsideTouchable(true);
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Both arrows are reset because either filter button may have opened the popup.
				updateRegionArrow(true);
				updateProductArrow(true);
			}
		});
	}

	private void populateRightFilter() {
		// Clearing all three adapters first stops lists left over from the region mode from
		// showing next to the categories.
		clearFilterAdapters();
		fillSupplyCategories(this, filterLists[2], rightItems);
		filterLists[2].setOnItemClickListener(new ProductCategoryItemClickListener(this));
		filterLists[1].setOnItemClickListener(new ProductItemClickListener(this));
	}

	private void populateLeftFilter() {
		// Only the left list is filled here; the middle and right lists start empty after the
		// clear, with their listeners already attached.
		clearFilterAdapters();
		fillRegions(this, filterLists[0], leftItems);
		filterLists[0].setOnItemClickListener(new RegionItemClickListener(this));
		filterLists[1].setOnItemClickListener(new RegionSubItemClickListener(this));
		filterLists[2].setOnItemClickListener(new RegionThirdItemClickListener(this));
	}

	private void clearFilterAdapters() {
		for (int i = 0; i < filterLists.length; i++)
			filterLists[i].setAdapter(null);
	}

	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
		// Both cursors go back to null so the next request asks for the first page in either mode.
		// The list is emptied in place, so the adapter keeps the same reference.
		lastId = null;
		lastItemKey = null;
		items.clear();
		adapter.setItems(items);
		loadData();
	}

	@Override
	public void onLastItemVisible() {
		// Both cursors are read so that either mode can continue. getId() + "" turns the id into
		// the string form that getShopList takes.
		lastItemKey = ((ShopNotice) items.get(items.size() - 1)).getCursor();
		lastId = ((ShopNotice) items.get(items.size() - 1)).getId() + "";
		loadData();
	}

	@Override
	public void onRightClick() {
		// When the screen was opened with go_to 5, the right button only closes it. Otherwise it
		// opens the search screen with type 5 and request code 3, which onActivityResult checks
		// for.
		if (getIntent() != null && getIntent().getExtras() != null) {
			if (getIntent().getExtras().getInt("go_to") == 5) {
				finish();
			} else {
				startActivityForResult(new Intent(ShopShopsListActivity.this,
						ShopSearchActivity.class).putExtra("type", 5), 3);
			}
		} else {
			startActivityForResult(new Intent(ShopShopsListActivity.this,
					ShopSearchActivity.class).putExtra("type", 5), 3);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the search screen (request 3) that come back with RESULT_OK and extras
		// are used. A missing "id" reads as 0.
		if (requestCode == 3 && resultCode == RESULT_OK && data != null
				&& data.getExtras() != null) {
			if (data.getExtras().getInt("dep") == 1) {
				// Example: dep 1 with id 7 sets regionId to 7 and leaves areaId as it was.
				regionId = data.getExtras().getInt("id");
			} else {
				areaId = data.getExtras().getInt("id");
			}
			try {
				keyword = data.getExtras().getString("keyword");
				// The literal text "null" counts as no keyword, for the loads too. A real keyword
				// hides the category switch bar.
				if (keyword != null && !keyword.equals("null")) {
					classSwitchLayout.setVisibility(View.GONE);
				} else {
					keyword = null;
					classSwitchLayout.setVisibility(View.VISIBLE);
				}
			} catch (NullPointerException e) {
				keyword = null;
				classSwitchLayout.setVisibility(View.VISIBLE);
				e.printStackTrace();
			} catch (Exception e) {
				keyword = null;
				classSwitchLayout.setVisibility(View.VISIBLE);
				e.printStackTrace();
			} finally {
				// Runs after every branch, including the catch blocks, so the grid always reloads
				// from the first page with the new state.
				onRefresh(gridView);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_region:
			// Opening either filter drops any search keyword, so the next load goes back to filter
			// mode.
			keyword = null;
			if (filterPopup.isShowing()) {
				filterPopup.dismiss();
			} else {
				populateLeftFilter();
				// Both buttons anchor the popup under the product button, so it appears in the
				// same place.
				filterPopup.showAsDropDown(findViewById(R.id.layout_product));
				updateRegionArrow(false);
			}
			break;
		case R.id.layout_product:
			keyword = null;
			if (filterPopup.isShowing()) {
				filterPopup.dismiss();
			} else {
				populateRightFilter();
				filterPopup.showAsDropDown(findViewById(R.id.layout_product));
				updateProductArrow(false);
			}
			break;
		case R.id.layout_main:
			// The user must be logged in. The "isusing" preference then decides what happens: an
			// empty value opens the shop application page, "0" says the application is under
			// review, "1" says a shop already exists, and any other value does nothing.
			if (PrefsUtil.getBoolean(ShopShopsListActivity.this,
					"login_status", false)) {
				if (PrefsUtil.getString(ShopShopsListActivity.this,
						"isusing", "").equals("")) {
					startActivity(new Intent(ShopShopsListActivity.this,
							ShopApplyShopsActivity.class).putExtra("isCache",
							"1"));
				} else if (PrefsUtil.getString(ShopShopsListActivity.this,
						"isusing", "").equals("0")) {
					ToastUtil.showToast(ShopShopsListActivity.this, "您的店铺申请信息正在审核，通过后可用此功能");
				} else if (PrefsUtil.getString(ShopShopsListActivity.this,
						"isusing", "").equals("1")) {
					ToastUtil.showToast(ShopShopsListActivity.this, "您已开通商铺，不可重复开通");
				}
			} else {
				showLoginDialog(ShopShopsListActivity.this);
			}

			break;
		case R.id.layout_supply:
			// Like the next two cases, this opens its page only for a logged-in user and shows the
			// login dialog otherwise.
			if (PrefsUtil.getBoolean(ShopShopsListActivity.this,
					"login_status", false)) {
				startActivity(new Intent(
						ShopShopsListActivity.this,
						ShopBuyActivity.class).putExtra(
						"isCache", "1"));
			} else {
				showLoginDialog(ShopShopsListActivity.this);
			}

			break;
		case R.id.layout_purchase:
			if (PrefsUtil.getBoolean(ShopShopsListActivity.this,
					"login_status", false)) {
				startActivity(new Intent(ShopShopsListActivity.this,
						ShopSellActivity.class).putExtra("isCache", "1"));
			} else {
				showLoginDialog(ShopShopsListActivity.this);
			}
			break;
		case R.id.layout_liaoyiliao:
			if (PrefsUtil.getBoolean(ShopShopsListActivity.this,
					"login_status", false)) {
				startActivity(new Intent(ShopShopsListActivity.this,
						ShopLiaoyiliaoActivity.class));
			} else {
				showLoginDialog(ShopShopsListActivity.this);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must come after setContentView, because it looks up views from this layout.
		setContentView(R.layout.activity_shop_shops_list);
		initViews();
		if (getIntent() != null && getIntent().getExtras() != null) {
			if (getIntent().getExtras().getInt("dep") == 1) {
				regionId = getIntent().getExtras().getInt("id");
			} else {
				areaId = getIntent().getExtras().getInt("id");
			}
			// Handles the keyword extra the same way as onActivityResult, so a launch with a
			// keyword starts in search mode.
			try {
				keyword = getIntent().getExtras().getString("keyword");
				if (keyword != null && !keyword.equals("null")) {
					classSwitchLayout.setVisibility(View.GONE);
				} else {
					keyword = null;
					classSwitchLayout.setVisibility(View.VISIBLE);
				}
			} catch (NullPointerException e) {
				keyword = null;
				classSwitchLayout.setVisibility(View.VISIBLE);
				e.printStackTrace();
			} catch (Exception e) {
				keyword = null;
				classSwitchLayout.setVisibility(View.VISIBLE);
				e.printStackTrace();
			}
			try {
				String productType = getIntent().getExtras().getString(
						"productType");
				// A non-empty productType extra replaces the text of the product button.
				if (productType != null && !productType.equals("")) {
					((TextView) findViewById(R.id.textview_product))
							.setText(productType);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}

		// The popup must exist before any filter button is tapped. The first page is then loaded
		// in whichever mode the extras chose.
		initPopupWindow();
		onRefresh(gridView);
	}
}
