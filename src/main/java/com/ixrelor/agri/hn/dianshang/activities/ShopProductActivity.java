/*
 * Shows one product category's market page: a side drawer holding an expandable category list, a
 * price pager, ad banners, and three tabbed fragments (shop grid, supply grid, product list).
 * onCreate builds the image options, wires the views in initViews, reads the ShopContact passed as
 * the "productListItems" extra, then starts the price and ad requests. reloadAll repeats those
 * requests, plus each fragment's load, for whichever product is current. The shared product field
 * supplies the id and name to every request and every navigation intent, so it must be set before
 * refreshData, loadListData or onClick run. The executor made by startAutoScroll is shut down on
 * each refresh and in onDestroy.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.collect.ProductListFragment;
import com.ixrelor.agri.hn.dianshang.collect.ShopGridFragment;
import com.ixrelor.agri.hn.dianshang.collect.SupplyGridFragment;
import com.ixrelor.agri.hn.dianshang.model.ShopContact;
import com.ixrelor.agri.hn.huinong.activities.LoginActivity;
import com.ixrelor.agri.hn.view.TopLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

/**
 * 商城 产品 页面
 */
public class ShopProductActivity extends BaseActivity {
	private DrawerLayout drawerLayout = null;
	List items = null;
	List shopItems = null;
	private ExpandableListView expandableListView = null;
	private ProductCategoryExpandableAdapter categoryAdapter = null;
	ShopContact product = null;
	ViewPager viewPager = null;
	ViewPager priceViewPager = null;
	/**
	 * Indexed by tab: 0 is the shop grid, 1 the supply grid, 2 the product list. reloadAll casts
	 * by these positions, so the order set in initViews must stay.
	 */
	Fragment fragments[] = new Fragment[3];
	RadioButton shopsRadio = null;
	RadioButton buyRadio = null;
	RadioButton sellRadio = null;
	/**
	 * Cleared before each price request, and pagerAdapter is notified at once, so the price pager
	 * shows nothing until new data arrives.
	 */
	List loadedItems = new ArrayList<>();
	TopLayout topLayout = null;
	/**
	 * Emptied in loadListData right before each ad request.
	 */
	List listItems = new ArrayList<>();
	/**
	 * Chooses the isSupply extra sent to the supply list screen: true sends 1 and false sends 0.
	 */
	boolean supplyFlag = true;
	ProductPricePagerAdapter pagerAdapter = null;
	int index = 0;
	Handler handler = new PagerAutoScrollHandler(this);
	/**
	 * Null until startAutoScroll runs. Each call replaces it with a new single-thread executor.
	 */
	private ScheduledExecutorService scheduler = null;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions headOptions = null;
	private DisplayImageOptions imageOptions = null;

	/**
	 * Maps an ad's target kind to a detail screen. "shop" passes url as the id and "link" passes
	 * it as the link. "supply" opens the supply screen with issupply 1, and any other value opens
	 * the purchase screen with issupply 0. target must be non-null because equals is called on it.
	 */
	void openTarget(String target, String url) {
		if (target.equals("shop")) {
			// 商铺的id
			startActivity(new Intent(this, ShopShowCotentActivity.class)
					.putExtra("id", url));
		} else if (target.equals("link")) {// 广告的链接
			startActivity(new Intent(this, ShopAdNoteActivity.class).putExtra(
					"link", url));
		} else if (target.equals("supply")) {
			// 供应的id
			startActivity(new Intent(this, ShopSupplyActivity.class).putExtra(
					"id", url).putExtra("issupply", 1));
		} else {
			// 求购的id
			startActivity(new Intent(this, ShopPurchaseActivity.class)
					.putExtra("id", url).putExtra("issupply", 0));
		}
	}

	/**
	 * Fills one banner view from an ad map. An empty view_name shows the fixed placeholder and
	 * adds no click listener. Otherwise the view gets a click listener and shows either the
	 * no-picture placeholder (empty filepath) or the image at the media prefix plus the trimmed
	 * filepath. filepath must be present, because toString runs on it before any check.
	 */
	void bindBanner(HashMap<String, Object> imageInfo,
			GifImageView imageView) {
		// 图片的地址
		String imgUrl = "http://media.example"
				+ imageInfo.get("filepath").toString().trim();
		// 如果点击目标为空，显示招商图片，不加点击事件
		if (imageInfo.get("view_name").equals("")) {
			imageView.setImageResource(R.drawable.no_picture_zhaoshang);
		} else {
			// 给图片加上点击事件
			imageView.setOnClickListener(new ProductAdClickListener(this, imageInfo));

			if (imageInfo.get("filepath").equals("")) {
				// 没有图片就显示占位图片
				imageView.setImageResource(R.drawable.no_picture_zanwu);
			} else {
				// 有图片就显示图片
				imageLoader.displayImage(imgUrl,
						imageView, imageOptions,
						new AdImageLoadListener(this));
			}
		}

	}

	/**
	 * 启动自动滚动
	 */
	final void startAutoScroll() {
		// 1 秒后开始，每隔 3 秒执行一次
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// The first run is after 1 second, then every 3 seconds, on the executor's own thread
		// rather than the UI thread. refreshData and onDestroy shut down whichever executor is
		// stored in scheduler.
		scheduler.scheduleAtFixedRate(new PagerAdvanceTask(this), 1, 3,
				TimeUnit.SECONDS);
	}

	/**
	 * 初始化所有控件
	 */
	private void initViews() {
		topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawlayout);
		expandableListView = (ExpandableListView) findViewById(R.id.listview_expandable);
		viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		priceViewPager = (ViewPager) findViewById(R.id.viewpager_price);
		shopsRadio = (RadioButton) findViewById(R.id.radiobtn_shops);
		buyRadio = (RadioButton) findViewById(R.id.radiobtn_buy);
		sellRadio = (RadioButton) findViewById(R.id.radiobtn_sell);
		fragments[0] = new ShopGridFragment();
		fragments[1] = new SupplyGridFragment();
		fragments[2] = new ProductListFragment();
		// A limit of 2 keeps both neighbours of any page alive, so all three fragments stay
		// created while the user switches tabs.
		viewPager.setOffscreenPageLimit(2);
		pagerAdapter = new ProductPricePagerAdapter(this);
		priceViewPager.setAdapter(pagerAdapter);
		viewPager.setAdapter(new ProductPagerAdapter(this, getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ProductPageChangeListener(this));
		RadioGroup tabGroup = (RadioGroup) findViewById(R.id.id_stickynavlayout_indicator);
		tabGroup.setOnCheckedChangeListener(new ProductTypeCheckListener(this));

		// Each of these views sends its click to onClick below, which switches on the view id.
		findViewById(R.id.imageview_more).setOnClickListener(this);
		findViewById(R.id.layout_supply).setOnClickListener(this);
		findViewById(R.id.layout_shops).setOnClickListener(this);
		findViewById(R.id.layout_price).setOnClickListener(this);
		findViewById(R.id.layout_my).setOnClickListener(this);
		findViewById(R.id.menu_user).setOnClickListener(this);
		findViewById(R.id.menu_back_home).setOnClickListener(this);
		findViewById(R.id.textview_menu).setOnClickListener(this);
		findViewById(R.id.textview_menu).setVisibility(View.VISIBLE);
	}

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		// An empty saved username shows the not-logged-in text. The avatar URL is the media prefix
		// plus the saved headpic; headOptions supplies the default user icon when the load fails.
		// Because this runs in onStart, the name and avatar refresh each time the screen becomes
		// visible again.
		String user = PrefsUtil.getString(this, "username", "");
		((TextView) findViewById(R.id.textview_menu_user)).setText(user
				.equals("") ? "您尚未登录" : user);
		// 导航栏的用户头像
		imageLoader.displayImage(
				"http://media.example"
						+ PrefsUtil.getString(this, "headpic", ""),
				(ImageView) findViewById(R.id.imageview_menu_user),
				headOptions, new ProductImageLoadListener(this));

	}

	/**
	 * 刷新所有数据
	 */
	private void refreshData() {
		// Stops the previous auto-scroll executor before the price data is cleared; a later
		// startAutoScroll call creates a new one.
		if (scheduler != null) {
			scheduler.shutdown();
		}
		loadedItems.clear();
		pagerAdapter.notifyDataSetChanged();
		// Requests prices for the current product, passing 0 and 10. The date is the millisecond
		// value stored under "today", or the current time when nothing is stored, formatted as
		// year-month-day.
		TradeApi.getPriceList(product.getId() + "",
				new SimpleDateFormat("yyyy-MM-dd").format(new Date(PrefsUtil
						.getLong(this, "today", System.currentTimeMillis()))),
				0, 10,
				new ProductTagsResponseHandler(this));
	}

	/**
	 * 控制抽屉的打开和关闭
	 */
	private void toggleDrawer() {
		// The drawer sits on the END edge, and both the title bar's right button and textview_menu
		// toggle it.
		if (drawerLayout.isDrawerOpen(Gravity.END)) {
			drawerLayout.closeDrawer(Gravity.END);
		} else {
			drawerLayout.openDrawer(Gravity.END);
		}
	}

	/**
	 * 关闭抽屉
	 */
	private void closeDrawer() {
		// Does nothing when the drawer is already closed.
		if (drawerLayout.isDrawerOpen(Gravity.END)) {
			drawerLayout.closeDrawer(Gravity.END);
		}
	}

	/**
	 * 重新加载所有数据
	 */
	final void reloadAll() {
		((ShopGridFragment) fragments[0]).getItems().clear();
		((ShopGridFragment) fragments[0]).loadData();
		((SupplyGridFragment) fragments[1]).getItems().clear();
		((SupplyGridFragment) fragments[1]).loadData();
		((ProductListFragment) fragments[2]).getItems().clear();
		((ProductListFragment) fragments[2]).loadData();

		// After the three fragments reload above, this refetches prices and ads for the current
		// product, updates the title, redraws the category list and closes the drawer.
		loadedItems.clear();
		refreshData();
		loadListData();
		topLayout.setTitle(product.getName());
		// categoryAdapter is created in onCreate, so reloadAll must not run before onCreate
		// finishes.
		categoryAdapter.notifyDataSetChanged();
		closeDrawer();
	}

	/**
	 * 加载广告列表数据
	 */
	private void loadListData() {
		// Ads are requested with the product id converted to a string.
		listItems.clear();
		TradeApi.getAdListByPage("" + product.getId(),
				new AdInfoResponseHandler(this));

	}

	/**
	 * Requires product to have been set from the launching intent.
	 */
	public int getProductId() {
		return product.getId();
	}

	@Override
	public void onRightClick() {
		super.onRightClick();
		toggleDrawer();
	}

	@Override
	public void onClick(View v) {
		// Every navigation case except layout_my and menu_user passes the current product's id.
		// imageview_more opens the same price list as layout_price but without productType.
		switch (v.getId()) {
		case R.id.layout_supply:
			startActivity(new Intent(this, ShopSupplyListActivity.class)
					.putExtra("id", product.getId())
					.putExtra("isSupply", supplyFlag ? 1 : 0)
					.putExtra("productType", product.getName()));
			break;
		case R.id.layout_shops:
			startActivity(new Intent(this, ShopShopsListActivity.class)
					.putExtra("id", product.getId()).putExtra("productType",
							product.getName()));
			break;
		case R.id.layout_price:
			startActivity(new Intent(this, ShopPriceList.class).putExtra("id",
					product.getId()).putExtra("productType",
					product.getName()));
			break;
		case R.id.layout_my:
			startActivity(new Intent(this, ShopMyPersonalActivity.class));
			break;
		case R.id.imageview_more:
			startActivity(new Intent(this, ShopPriceList.class).putExtra("id",
					product.getId()));
			break;
		case R.id.menu_user:
			// A missing login_status key counts as logged out, so the login screen opens.
			if (PrefsUtil.getBoolean(this, "login_status", false)) {
				startActivity(new Intent(this, ShopMyPersonalActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.menu_back_home:
			closeDrawer();
			finish();
			break;
		case R.id.textview_menu:
			toggleDrawer();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_product);
		// 初始化 头像的imageloader 配置
		headOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(
						Bitmap.Config.RGB_565)
				// 设置图片显示为 圆角
				.displayer(new RoundedBitmapDisplayer(300))
				.showImageOnFail(getResources().getDrawable(
						R.drawable.shop_menu_user)).showImageForEmptyUri(
						getResources().getDrawable(R.drawable.shop_menu_user))
				.build();
		// 初始化 其他图片 的配置
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片显示为 圆角
				.displayer(new RoundedBitmapDisplayer(300))
				.showImageOnLoading(
						getResources().getDrawable(R.drawable.no_picture_zanwu))
				.showImageForEmptyUri(
						getResources().getDrawable(R.drawable.no_picture_zanwu))
				.showImageOnFail(
						getResources().getDrawable(R.drawable.no_picture_zanwu))
				.build();
		// initViews must run before the extra is read, because the title is set on topLayout,
		// which initViews looks up.
		initViews();
		// 传过来的分类参数
		if (getIntent() != null && getIntent().getExtras() != null) {
			// refreshData and loadListData below read product.getId(), so this screen needs the
			// extra to be present.
			product = (ShopContact) getIntent().getExtras().get(
					"productListItems");
			topLayout.setTitle(product.getName());
		}
		categoryAdapter = new ProductCategoryExpandableAdapter(this);
		expandableListView.setAdapter(categoryAdapter);
		// Right after setAdapter all groups are collapsed, so the row count equals the group
		// count. It is captured before the loop, so expanding groups does not change the bound,
		// and every group ends up expanded.
		int groupCount = expandableListView.getCount();
		for (int i = 0; i < groupCount; i++) {
			expandableListView.expandGroup(i);
		}
		refreshData();
		// Checking the shops tab fires the ProductTypeCheckListener registered in initViews.
		shopsRadio.setChecked(true);
		loadListData();

	}

	@Override
	protected void onStart() {
		super.onStart();
		loadUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出页面时停止价格自动滚动
		if (scheduler != null) {
			scheduler.shutdown();
		}
	}
}
