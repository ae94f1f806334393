/*
 * Lists supply offers in a grid and purchase requests in a list, as two pages of one ViewPager,
 * and loads them page by page from TradeApi. Each load takes one of two paths: the keyword search,
 * or the area query, which passes the category, department and region filters with a last-record
 * key that is null for the first page. isSupply picks which list a refresh or scroll-to-end acts
 * on. Filters come from the starting intent, from the search screen's result, or from one shared
 * popup whose three columns serve both the product filter and the region filter.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dianshang.adapter.GridSupplyAdapter;
import com.ixrelor.agri.hn.dianshang.adapter.SupplyListAdapter;
import com.ixrelor.agri.hn.dianshang.model.ShopContact;
import com.ixrelor.agri.hn.dianshang.model.ShopGoods;
import com.ixrelor.agri.hn.dianshang.model.ShopProduct;
import com.ixrelor.agri.hn.dianshang.model.ShopStats;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.view.TopLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应列表activity
 */
public class ShopSupplyListActivity extends PriceBaseActivity implements
		PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {

	RadioButton radioSupply = null;
	RadioButton radioPurchase = null;
	PullToRefreshGridView supplyGridView = null;
	PullToRefreshListView purchaseListView = null;// 显示购买信息
	boolean isSupply = true;// 是否为供应
	List<ShopProduct> purchaseItems = new ArrayList();// 数据
	SupplyListAdapter purchaseAdapter = null;
	List<ShopGoods> supplyItems = new ArrayList();
	GridSupplyAdapter supplyAdapter = null;
	ViewPager viewPager = null;
	/**
	 * Null asks for the first page. onLastItemVisible sets it from the last loaded item, and
	 * onRefresh clears it again.
	 */
	private String lastSupplyKey = null;// 上一条记录的ID
	private String lastPurchaseKey = null;// 上一条记录的ID
	/**
	 * A non-null value switches both loads to the search endpoints and hides the class switch bar.
	 * Opening either filter popup sets it back to null.
	 */
	private String keyword = null;//关键字搜索
	/**
	 * Set from the "id" extra when "dep" is 1; otherwise that id goes to regionId instead. Zero
	 * when never set.
	 */
	int deptId = 0;
	/**
	 * Passed, together with deptId and regionId, to both area queries. The keyword search does not
	 * use it.
	 */
	int categoryId1 = 0;
	int categoryId2 = 0;
	int categoryId3 = 0;
	int regionId = 0;// 区域
	/**
	 * One popup serves both the product filter and the region filter, and its columns are refilled
	 * each time it opens.
	 */
	PopupWindow productPopup = null;
	/**
	 * The region filter uses all three columns. The product filter fills only the right column and
	 * listens on the middle and right ones.
	 */
	ListView[] popupLists = new ListView[3];
	/**
	 * productItems fills the product filter's right column, and regionItems fills the region
	 * filter's left column.
	 */
	List<ShopContact> productItems = new ArrayList();
	List<ShopContact> categoryItems = new ArrayList();
	List<ShopStats> regionItems = new ArrayList();
	List<ShopStats> subRegionItems = new ArrayList();
	List<ShopStats> pendingItems = new ArrayList();
	/**
	 * Built once in initViews and removed from the current list's view before every load, so a
	 * previously shown hint is taken away before new data is requested.
	 */
	TextView emptyHintView = null;

	/**
	 * Restarts the current tab from its first page. Both paging keys are dropped, the active list
	 * is emptied and handed back to its adapter, and then the first page is requested.
	 * onActivityResult also calls this after a search.
	 */
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		lastSupplyKey = null;
		lastPurchaseKey = null;
		if (isSupply) {
			supplyItems.clear();
			supplyAdapter.setItems(supplyItems);
			loadSupplyList();
		} else {
			purchaseItems.clear();
			purchaseAdapter.setItems(purchaseItems);
			loadPurchaseList();
		}
	}

	/**
	 * Loads the next page of the current tab, keyed by the last item already shown: getOrigin for
	 * supply goods, getDate for purchase products.
	 */
	@Override
	public void onLastItemVisible() {
		if (isSupply) {
			// Needs at least one loaded item, since it reads the element at size minus one.
			lastSupplyKey = ((ShopGoods) supplyItems.get(supplyItems.size() - 1)).getOrigin();
			loadSupplyList();
		} else {
			lastPurchaseKey = ((ShopProduct) purchaseItems.get(purchaseItems.size() - 1)).getDate();
			loadPurchaseList();
		}
	}

	/**
	 * initViews runs first so the radio fields are assigned before the final setChecked.
	 * setChecked then fires the RadioGroup listener registered in initViews. The extras set only
	 * deptId or regionId, the tab, the keyword and the product label.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_supply_list);
		initViews();
		// 接收部门 分类跳转过来的商品类型, 部门ID，区域ID
		if (getIntent() != null && getIntent().getExtras() != null) {
			// getInt returns 0 for a missing key, so without "dep" the id is taken as a region.
			if (getIntent().getExtras().getInt("dep") == 1) {// 部门跳转
				deptId = getIntent().getExtras().getInt("id");
			} else {
				regionId = getIntent().getExtras().getInt("id");// 区域跳转
			}
			// A missing "isSupply" reads as 0, which selects the purchase tab. The supply default
			// holds only when there are no extras at all.
			isSupply = getIntent().getExtras().getInt("isSupply") == 1;// 判断是供应或采购的
			try {// 关键字搜索
				keyword = getIntent().getExtras().getString("keyword");
				// The literal string "null" counts as no keyword, both for the class switch and
				// for the loads.
				if (keyword != null && !keyword.equals("null")) {
					findViewById(R.id.layout_class_switch).setVisibility(View.GONE);
				} else {
					keyword = null;
					findViewById(R.id.layout_class_switch).setVisibility(View.VISIBLE);
				}
			} catch (NullPointerException e) {
				keyword = null;
				findViewById(R.id.layout_class_switch).setVisibility(View.VISIBLE);
				e.printStackTrace();
			} catch (Exception e) {
				keyword = null;
				findViewById(R.id.layout_class_switch).setVisibility(View.VISIBLE);
				e.printStackTrace();
			}
			try {//选择产品类别
				// An empty or absent productType leaves the product label as laid out.
				String productType = getIntent().getExtras().getString("productType");
				if (null != productType && !productType.equals("")) {
					((TextView) findViewById(R.id.textview_product)).setText(productType);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		initProductPopup();
		// 默认选中供应或采购
		if (isSupply) {
			radioSupply.setChecked(true);
		} else {
			radioPurchase.setChecked(true);
		}
	}

	/**
	 * Builds both tab pages from their own layouts and binds each adapter to the list field it
	 * shares with onRefresh. It also makes this activity the click, refresh and last-item
	 * listener, so isSupply decides which list every callback works on.
	 */
	private void initViews() {
		((TopLayout) findViewById(R.id.topLayout)).setOnTopLayoutListener(this);
		radioSupply = (RadioButton) findViewById(R.id.radiobtn_supply);
		radioPurchase = (RadioButton) findViewById(R.id.radiobtn_purchase);
		viewPager = (ViewPager) findViewById(R.id.viewpager_current);
		View gridView = getLayoutInflater().inflate(R.layout.layout_shop_supply_list_gridview, null);
		supplyGridView = (PullToRefreshGridView) gridView.findViewById(R.id.gridview);
		supplyAdapter = new GridSupplyAdapter(ShopSupplyListActivity.this, supplyItems);
		supplyGridView.setAdapter(supplyAdapter);
		View listView = getLayoutInflater().inflate(R.layout.layout_shop_supply_list_listview, null);
		purchaseListView = (PullToRefreshListView) listView.findViewById(R.id.listview);

		purchaseAdapter = new SupplyListAdapter(ShopSupplyListActivity.this, purchaseItems);
		purchaseListView.setAdapter(purchaseAdapter);
		viewPager.setAdapter(new ShopPagerAdapter(ShopSupplyListActivity.this));
		((RadioGroup) findViewById(R.id.radiogroup)).setOnCheckedChangeListener(new TabCheckedListener(this));
		findViewById(R.id.layout_region).setOnClickListener(this);
		findViewById(R.id.layout_product).setOnClickListener(this);
		findViewById(R.id.layout_main).setOnClickListener(this);
		findViewById(R.id.layout_supply).setOnClickListener(this);
		findViewById(R.id.layout_purchase).setOnClickListener(this);
		findViewById(R.id.layout_liaoyiliao).setOnClickListener(this);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		purchaseListView.setOnItemClickListener(new PurchaseListItemClickListener(this));
		supplyGridView.setOnItemClickListener(new SupplyGridItemClickListener(this));
		supplyGridView.setOnRefreshListener(this);
		supplyGridView.setOnLastItemVisibleListener(this);
		purchaseListView.setOnRefreshListener(this);
		purchaseListView.setOnLastItemVisibleListener(this);
		// 无数据提示信息
		emptyHintView = createStyledTextView(ShopSupplyListActivity.this, "我们正在整理本分类产品，敬请关注");
	}

	/**
	 * 供应列表
	 */
	private void loadSupplyList() {
		// Uses the area query when there is no keyword, passing all filters and the paging key;
		// otherwise it searches by keyword. Each path has its own response handler.
		supplyGridView.removeView(emptyHintView);
		if(keyword == null){
			TradeApi.getSupplyListByArea(categoryId1, categoryId2, categoryId3, deptId,
					regionId, lastSupplyKey, new SupplyGoodsResponseHandler(this));
		}else{
			TradeApi.searchSupply(keyword, lastSupplyKey, new SupplyGoodsRefreshHandler(ShopSupplyListActivity.this));
		}
	}

	/**
	 * 采购列表
	 */
	private void loadPurchaseList() {
		// Makes the same choice as loadSupplyList, for purchase requests and lastPurchaseKey.
		purchaseListView.removeView(emptyHintView);
		if(keyword == null){
			TradeApi.getPurchaseListByArea(categoryId1, categoryId2, categoryId3,
					deptId, regionId, lastPurchaseKey, new SupplyAreaResponseHandler(ShopSupplyListActivity.this));
		}else{
			TradeApi.searchPurchase(keyword, lastPurchaseKey, new SupplyAreaRefreshHandler(ShopSupplyListActivity.this));
		}
	}

	/**
	 * 更新UI
	 */
	void updateRegionArrow(boolean closed) {
		// When closed is false, the region label is highlighted and the up arrow shown; when true,
		// the normal colour and the down arrow come back.
		if (!closed) {

			((TextView) findViewById(R.id.textview_region)).setTextColor(getResources().getColor(
					R.color.radio_textcolor_checked_product_shops));
			((ImageView) findViewById(R.id.imageview_region)).setImageDrawable(getResources().getDrawable(
					R.drawable.shop_up_arrow));
		} else {
			((TextView) findViewById(R.id.textview_region)).setTextColor(getResources().getColor(
					R.color.radio_textcolor_no_checked_product_shops));
			((ImageView) findViewById(R.id.imageview_region)).setImageDrawable(getResources().getDrawable(
					R.drawable.shop_down_arrow));
		}
	}
	/**
	 * Works like updateRegionArrow for the product label, with the test written the other way
	 * round.
	 */
	void updateProductArrow(boolean closed) {
		if (closed) {

			((TextView) findViewById(R.id.textview_product)).setTextColor(getResources().getColor(
					R.color.radio_textcolor_no_checked_product_shops));
			((ImageView) findViewById(R.id.imageview_product)).setImageDrawable(getResources().getDrawable(
					R.drawable.shop_down_arrow));
		} else {
			((TextView) findViewById(R.id.textview_product)).setTextColor(getResources().getColor(
					R.color.radio_textcolor_checked_product_shops));
			((ImageView) findViewById(R.id.imageview_product)).setImageDrawable(getResources().getDrawable(
					R.drawable.shop_up_arrow));
		}
	}
	
	/**
	 * Inflates the three-column layout once into a full-screen popup. The popup is focusable and
	 * outside-touchable and is given a background drawable, so a touch outside it closes it. On
	 * close, FilterDismissListener is called.
	 */
	private void initProductPopup() {
		View popupView = getLayoutInflater().inflate(R.layout.popub_window_list_product, null);
		popupLists[0] = (ListView) popupView.findViewById(R.id.listView_left);
		popupLists[1] = (ListView) popupView.findViewById(R.id.listView_middle);
		popupLists[2] = (ListView) popupView.findViewById(R.id.listView_right);
		productPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// 使其聚集
		productPopup.setFocusable(true);
		// 设置允许在外点击消失
		productPopup.setOutsideTouchable(true);
		// 设置背景
		productPopup.setBackgroundDrawable(new BitmapDrawable());
		// 添加pop窗口关闭事件
		productPopup.setOnDismissListener(new FilterDismissListener(this));
	}
	/**
	 * Clears all columns, fills the right column with productItems, and attaches the product
	 * listeners to the middle and right columns.
	 */
	private void showProductPopup() {
		resetPopupLists();
		fillSupplyCategories(this,popupLists[2],productItems);
		popupLists[2].setOnItemClickListener(new ProductFilterItemListener(this));
		popupLists[1].setOnItemClickListener(new ProductTypeItemListener(this));
	}

	/**
	 * Clears all columns, fills the left column with regionItems, and gives each column its own
	 * region listener.
	 */
	private void showRegionPopup() {
		resetPopupLists();
		fillRegions(this,popupLists[0], regionItems);
		popupLists[0].setOnItemClickListener(new ProvinceItemListener(this));
		popupLists[1].setOnItemClickListener(new CityItemListener(this));
		popupLists[2].setOnItemClickListener(new CountyItemListener(this));
	}
	
	/**
	 * Drops every column's adapter so that rows left over from the other filter do not show.
	 */
	private void resetPopupLists() {
		for (int i = 0; i < popupLists.length; i ++) {
			popupLists[i].setAdapter(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 4 matches the search started in onRightClick.
		if (requestCode == 4 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {// 搜索信息，可以分类搜索
			// Only one of deptId and regionId is replaced; the other keeps its earlier value.
			if (data.getExtras().getInt("dep") == 1) {// 部门跳转
				deptId = data.getExtras().getInt("id");
			} else {
				regionId = data.getExtras().getInt("id");// 区域跳转
			}
			// As in onCreate, a missing flag means purchase.
			isSupply = data.getExtras().getInt("isSupply") == 1;// 判断是供应或采购的
			try {// 关键字搜索
				keyword = data.getExtras().getString("keyword");
				if (keyword != null && !keyword.equals("null")) {
					findViewById(R.id.layout_class_switch).setVisibility(View.GONE);
				} else {
					keyword = null;
					findViewById(R.id.layout_class_switch).setVisibility(View.VISIBLE);
				}
			} catch (NullPointerException e) {
				keyword = null;
				findViewById(R.id.layout_class_switch).setVisibility(View.VISIBLE);
				e.printStackTrace();
			} catch (Exception e) {
				keyword = null;
				findViewById(R.id.layout_class_switch).setVisibility(View.VISIBLE);
				e.printStackTrace();
			} finally {
				// Runs whatever the keyword handling did. It recolours both tabs, turns the pager
				// to page 0 for supply or page 1 for purchase, and reloads that tab from its first
				// page.
				if (isSupply) {// 选中供应
					radioSupply.setTextColor(getResources().getColor(R.color.shop_top_color));
					radioPurchase.setTextColor(getResources().getColor(R.color.white));
					viewPager.setCurrentItem(0);
					onRefresh(supplyGridView);// 停留在供应页面
				} else {// 选中采购
					radioSupply.setTextColor(getResources().getColor(R.color.white));
					radioPurchase.setTextColor(getResources().getColor(R.color.shop_top_color));
					viewPager.setCurrentItem(1);
					onRefresh(purchaseListView);// 停留在采购页面
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// An "isusing" value other than empty, "0" or "1" matches no branch and does nothing.
			case R.id.layout_main://点击开通商铺按钮
				// 判断是否已登录
				if (PrefsUtil.getBoolean(ShopSupplyListActivity.this, "login_status", false)) {
					// 已登录
					// 判断申请是否为第一次： ""：没有申请过  0:申请中   1：已开通 
					if (PrefsUtil.getString(ShopSupplyListActivity.this, "isusing", "").equals("")) {
						// 第一次申请
						startActivity(new Intent(ShopSupplyListActivity.this, ShopApplyShopsActivity.class).putExtra("isCache", "1"));
					} else if (PrefsUtil.getString(ShopSupplyListActivity.this, "isusing", "").equals("0")) {
						// 申请正在审核中
						ToastUtil.showToast(ShopSupplyListActivity.this, "您的店铺申请信息正在审核，通过后可用此功能");
					} else if (PrefsUtil.getString(ShopSupplyListActivity.this, "isusing", "").equals("1")) {
						ToastUtil.showToast(ShopSupplyListActivity.this, "您已开通商铺，不可重复开通");
					}
				} else {
					showLoginDialog(this);
				}
				break;
			case R.id.layout_supply://点击提供供应按钮
				// 判断是否已登录
				if (PrefsUtil.getBoolean(ShopSupplyListActivity.this, "login_status", false)) {
					startActivity(new Intent(ShopSupplyListActivity.this, ShopBuyActivity.class).putExtra("isCache", "1"));
				} else {
					showLoginDialog(this);
				}
				break;
			case R.id.layout_product:
				// Opening either filter drops the keyword, so the next load uses the area query
				// with the chosen filters.
				keyword = null;
				if (productPopup.isShowing()) {
					productPopup.dismiss();
				} else {
					showProductPopup();
					productPopup.showAsDropDown(findViewById(R.id.layout_product));
					updateProductArrow(false);
				}
				break;
			case R.id.layout_region:
				keyword = null;
				if (productPopup.isShowing()) {
					productPopup.dismiss();
				} else {
					showRegionPopup();
					// The region popup is anchored under the product bar, just like the product
					// popup.
					productPopup.showAsDropDown(findViewById(R.id.layout_product));
					updateRegionArrow(false);
				}
				break;
			case R.id.layout_purchase:// 供求信息提交页面
				// 判断是否已登录
				if (PrefsUtil.getBoolean(ShopSupplyListActivity.this, "login_status", false)) {
					startActivity(new Intent(ShopSupplyListActivity.this, ShopSellActivity.class).putExtra("isCache", "1"));
				} else {
					showLoginDialog(this);
				}
				break;
			case R.id.layout_liaoyiliao:
				// 判断是否已登录
				if (PrefsUtil.getBoolean(ShopSupplyListActivity.this, "login_status", false)) {
					startActivity(new Intent(ShopSupplyListActivity.this, ShopLiaoyiliaoActivity.class));
				} else {
					showLoginDialog(this);
				}
				break;
		}
	}

	@Override
	public void onRightClick() {
		// If the intent carries "go_to" 1 or 2, the right button just closes this screen.
		// Otherwise it opens the search screen with type 1 for supply or 2 for purchase, and the
		// result comes back in onActivityResult.
		if(getIntent().getExtras() != null && (getIntent().getExtras().getInt("go_to")  == 1||getIntent().getExtras().getInt("go_to") == 2)){
			finish();
		}else{
			startActivityForResult(new Intent(this, ShopSearchActivity.class).
					putExtra("type",isSupply?1:2), 4);
		}
	}
}
