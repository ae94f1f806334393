/*
 * Runs the shop home page: a grid of six menu entries, four ViewPagers for ads and news, a
 * right-side drawer with user info and a category tree, and bottom tabs that open other shop
 * screens. onCreate builds image options, measures the screen, wires the views and starts the push
 * service. When online, it requests price, news-class and product data and an update check once
 * per calendar day, storing the date under "day"; supply and ad data are requested on every
 * launch. Replies come back through handler classes given this activity, and each carousel runs on
 * its own single-thread scheduler that onDestroy shuts down. The page sets "is_login" to true in
 * onCreate and to false on a double-Back exit, and other screens read that flag.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.NetworkUtil;
import com.ixrelor.agri.hn.dao.NewsApi;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.model.ShopContact;
import com.ixrelor.agri.hn.huinong.activities.LoginActivity;
import com.igexin.sdk.PushManager;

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
 * 商城 主页
 */
public class ShopMainActivity extends BaseActivity {
	/** 整个页面的滑动菜单 */
	private DrawerLayout drawerLayout = null;
	/** 分类树形列表数据 */
	List categoryGroups = null;
	List categoryChildren = null;
	private ExpandableListView expandableList = null;
	/** 分类树形展开的表格适配器 */
	private CategoryExpandableAdapter expandableAdapter = null;
	/** 产品分类数据 */
	ShopContact selectedProduct = null;
	/** 四个轮播页面 */
	ViewPager foodPager = null;
	ViewPager fruitPager = null;
	ViewPager fodderPager = null;
	ViewPager messagePager = null;
	/** 菜单的六个按钮，每个按钮包括图标和标题 */
	GridView menuGrid = null;
	/**
	 * Six titles and six icons, listed in matching order.
	 */
	String[] menuTitles = { "开通商铺", "我要买货", "我要卖货", "我要推广", "产品分类", "聊一聊" };
	int[] menuIcons = { R.drawable.shop_main_kaitongshangpu,
			R.drawable.shop_main_woyaomaihuo,
			R.drawable.shop_main_woyaomaihuo4,
			R.drawable.shop_main_woyaotuiguang,
			R.drawable.shop_main_chanpinfenlei,
			R.drawable.shop_main_liaoyiliao, };
	/** 四个轮播页面的适配器 */
	FoodPagerAdapter foodAdapter = null;
	FruitPagerAdapter fruitAdapter = null;
	FodderPagerAdapter fodderAdapter = null;
	MessagePagerAdapter messageAdapter = null;
	/** 四个轮播页面的数据 */
	List foodItems = new ArrayList();
	List fruitItems = new ArrayList();
	List fodderItems = new ArrayList();
	List messageItems = new ArrayList();
	List newsItems = new ArrayList();
	/** 图片加载类 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/** 加载用户头像的配置类 */
	private DisplayImageOptions userHeadOptions = null;
	/** 加载广告图片的配置类 */
	private DisplayImageOptions adOptions = null;
	/** 广告图片 */
	ImageView[] foodImages = new ImageView[3];
	ImageView[] fruitImages = new ImageView[3];
	ImageView[] fodderImages = new ImageView[3];
	Handler handler = new MainPageHandler(this);
	/** 图片轮播用 */
	int messageIndex = 0;
	private ScheduledExecutorService messageScheduler = null;
	int foodIndex = 0;
	private ScheduledExecutorService foodScheduler = null;
	int fodderIndex = 0;
	private ScheduledExecutorService fodderScheduler = null;
	int fruitIndex = 0;
	private ScheduledExecutorService fruitScheduler = null;
	/** 图片自适应大小相关 */
	private float screenDensity = 0f;
	/**
	 * One third of the screen width in pixels, set in onCreate; bindAdImage multiplies it back by
	 * three to size ads.
	 */
	int screenWidthThird = 0;
	/** 双击退出相关变量 */
	private long exitIntervalMs = 2000;
	/**
	 * Time of the last Back press that showed the exit toast; it is 0 until then, so the first
	 * press always shows the toast.
	 */
	private long lastBackPressTime = 0L;

	private void loadFoodData() {
		NewsApi.getNewsClasses(new ShopItemCacheHandler(this));
	}

	private void loadFruitData() {
		TradeApi.getProductList(new CategoryLoadHandler(this));
	}

	/** 点击轮播图片的跳转 */
	void openTarget(String expType, String id) {
		// Any type other than "shop", "link" or "supply" opens the purchase page with issupply 0;
		// for "link" the id travels as the "link" extra.
		if (expType.equals("shop")) {
			startActivity(new Intent(this, ShopShowCotentActivity.class)
					.putExtra("id", id));
		} else if (expType.equals("link")) {
			startActivity(new Intent(this, ShopAdNoteActivity.class).putExtra(
					"link", id));
		} else if (expType.equals("supply")) {
			startActivity(new Intent(this, ShopSupplyActivity.class).putExtra(
					"id", id).putExtra("issupply", 1));
		} else {
			startActivity(new Intent(this, ShopPurchaseActivity.class)
					.putExtra("id", id).putExtra("issupply", 0));
		}
	}

	/** 加载广告图片 */
	void bindAdImage(HashMap data, GifImageView imageView, int oriWidth,
			int oriHeight) {
		// 根据后台传送回的图片大小设置高度
		if (oriWidth != 0 && oriHeight != 0) {
			// Keeps the ad's aspect ratio across the width in integer math: a width of 1080 gives
			// a third of 360, and a 640×320 image gives 360*3*320/640 = 540. It is skipped when
			// either size is 0, so nothing divides by zero.
			imageView.setMinimumHeight(screenWidthThird * 3 * oriHeight
					/ oriWidth);
		}
		// The trimmed filepath is appended to a fixed image host; the URL is built before the
		// checks below but used only when both name and path are non-empty.
		String imageUrl = "http://img.example" + data.get("filepath").toString().trim();
		// 如果没有广告名称，则很可能没有图片
		if (data.get("view_name").equals("")) {
			// Without a name no click listener is attached, so the placeholder does nothing when
			// tapped.
			imageView.setImageResource(R.drawable.no_picture_zhaoshang);
		} else {
			imageView.setOnClickListener(new AdClickListener(this, data));
			if (data.get("filepath").equals("")) {
				imageView.setImageResource(R.drawable.no_picture_zanwu);
			} else {
				imageLoader.displayImage(imageUrl, imageView, adOptions,
						new MainAdImageLoadListener(this));
			}
		}
	}

	/**
	 * 第一组图片轮播
	 */
	final void startMessageScroll() {
		// Each carousel gets its own single-thread executor whose task first runs 1 second after
		// scheduling and then every 3 seconds, off the UI thread; the reference is kept so
		// onDestroy can shut it down.
		messageScheduler = Executors.newSingleThreadScheduledExecutor();
		messageScheduler.scheduleAtFixedRate(new NewsScrollRunnable(this), 1, 3,
				TimeUnit.SECONDS);
	}

	/**
	 * 食品买卖图片轮播
	 */
	final void startFoodScroll() {
		// 初始化轮播线程组，并注册定时任务
		foodScheduler = Executors.newSingleThreadScheduledExecutor();
		foodScheduler.scheduleAtFixedRate(new ProductAdRunnable(this), 1, 3,
				TimeUnit.SECONDS);
	}

	/**
	 * 饲料买卖图片轮播
	 */
	final void startFodderScroll() {
		// 初始化轮播线程组，并注册定时任务
		fodderScheduler = Executors.newSingleThreadScheduledExecutor();
		fodderScheduler.scheduleAtFixedRate(new PromoAdRunnable(this), 1, 3,
				TimeUnit.SECONDS);
	}

	/**
	 * 水果买卖图片轮播
	 */
	final void startFruitScroll() {
		// 初始化轮播线程组，并注册定时任务
		fruitScheduler = Executors.newSingleThreadScheduledExecutor();
		fruitScheduler.scheduleAtFixedRate(new ShopAdRunnable(this), 1, 3,
				TimeUnit.SECONDS);
	}

	/**
	 * 初始化可展开列表
	 */
	final void initExpandableList() {
		// New empty lists replace any earlier data before the adapter is built and attached.
		categoryGroups = new ArrayList();
		categoryChildren = new ArrayList();
		expandableAdapter = new CategoryExpandableAdapter(this);
		expandableList.setAdapter(expandableAdapter);
		// 初始化列表项为全部展开
		int groups = expandableList.getCount();
		// Each index below the list's current count is expanded, so groups start open.
		for (int i = 0; i < groups; i++) {
			expandableList.expandGroup(i);
		}

	}

	/**
	 * 初始化所有的控件
	 */
	private void initViews() {
		foodPager = (ViewPager) findViewById(R.id.viewpager_food);
		fruitPager = (ViewPager) findViewById(R.id.viewpager_fruit);
		fodderPager = (ViewPager) findViewById(R.id.viewpager_fodder);
		messagePager = (ViewPager) findViewById(R.id.viewpager_message);
		menuGrid = (GridView) findViewById(R.id.gridview_menu);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawlayout);
		expandableList = (ExpandableListView) findViewById(R.id.listview_expandable);

		menuGrid.setAdapter(new ShopMainMenuAdapter(this));
		menuGrid.setOnItemClickListener(new ShopMenuClickListener(this));
		// Only three pagers get page-change listeners here; messagePager gets none in this method.
		foodPager.setOnPageChangeListener(new TopBannerPageListener(this));
		fruitPager
				.setOnPageChangeListener(new BottomBannerPageListener(this));
		fodderPager.setOnPageChangeListener(new MainPageChangeListener(this));

		findViewById(R.id.layout_supply).setOnClickListener(this);
		findViewById(R.id.layout_shops).setOnClickListener(this);
		findViewById(R.id.layout_price).setOnClickListener(this);
		findViewById(R.id.layout_my).setOnClickListener(this);
		findViewById(R.id.imageview_shop_search).setOnClickListener(this);
		findViewById(R.id.btn_shop_left).setOnClickListener(this);
		findViewById(R.id.btn_shop_right).setOnClickListener(this);
		findViewById(R.id.image_message_panel).setOnClickListener(this);
		// 侧边栏部分
		findViewById(R.id.menu_user).setOnClickListener(this);
		findViewById(R.id.menu_back_home).setOnClickListener(this);
		findViewById(R.id.textview_menu).setOnClickListener(this);
		findViewById(R.id.textview_menu).setVisibility(View.VISIBLE);
	}

	/**
	 * 加载用户的信息（侧边栏部分），在onStart中运行
	 */
	private void loadUserInfo() {
		// Runs from onStart, so preference changes made while another screen was in front show up
		// when this page returns; an empty name shows the not-logged-in text.
		String userName = PrefsUtil.getString(this, "username", "");
		((TextView) findViewById(R.id.textview_menu_user))
				.setText(userName.equals("") ? "您尚未登录" : userName);
		// An empty headpic still gives a non-empty URL made of the host alone.
		String headPicUrl = "http://img.example"
				+ PrefsUtil.getString(this, "headpic", "");
		imageLoader.displayImage(headPicUrl,
				(ImageView) findViewById(R.id.imageview_menu_user),
				userHeadOptions, new MenuUserImageLoadListener(this));
	}

	private void loadMessageData() {
		TradeApi.getAdList(new ShopAdsResponseHandler(this));
	}

	/**
	 * 切换右侧菜单隐藏 / 显示
	 */
	final void toggleDrawer() {
		// The drawer sits at the END edge, and this one button both opens and closes it.
		if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
			drawerLayout.closeDrawer(GravityCompat.END);
		} else {
			drawerLayout.openDrawer(GravityCompat.END);
		}
	}

	/** 关闭右侧菜单 */
	private void closeDrawer() {
		if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
			drawerLayout.closeDrawer(GravityCompat.END);
		}
	}

	/** 打开产品分类列表页 */
	final void openProductList() {
		closeDrawer();
		// The drawer is closed first so it is shut when the user comes back; selectedProduct goes
		// as "productListItems" and is null until set elsewhere.
		startActivity(new Intent(this, ShopProductActivity.class).putExtra(
				"productListItems", selectedProduct));
	}

	private void loadSupplyData() {
		TradeApi.getShowNewsList(new NewsListResponseHandler(this));
	}

	private void loadPriceData() {
		TradeApi.getCityList(new CategoryTreeResponseHandler(this));
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.image_message_panel:
			startActivity(new Intent(this, ShopMessagePanelListActivity.class));
			break;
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
		case R.id.menu_user:
			// "login_status" chooses between the personal page and the login screen.
			if (PrefsUtil.getBoolean(this, "login_status", false)) {
				startActivity(new Intent(this, ShopMyPersonalActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.menu_back_home:
			closeDrawer();
			break;
		// 顶部右上角的菜单按钮
		case R.id.btn_shop_right:
			toggleDrawer();
			break;
		case R.id.imageview_shop_search:
			startActivity(new Intent(this, ShopSearchActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_main_menu);

		// Marks the home page as running; ShopMessageActivity's back path reads this flag to
		// decide whether to start this page.
		PrefsUtil.setBoolean(this, "is_login", true);

		adOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(300))
				.showImageForEmptyUri(getResources().getDrawable(R.drawable.no_picture_zanwu))
				.showImageOnFail(getResources().getDrawable(R.drawable.no_picture_zanwu))
				.build();

		userHeadOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(300))
				.showImageOnFail(getResources().getDrawable(R.drawable.shop_menu_user))
				.showImageForEmptyUri(getResources().getDrawable(R.drawable.shop_menu_user))
				.build();

		screenDensity = getResources().getDisplayMetrics().density;
		// Display width in pixels, with integer division dropping the remainder, e.g. 1081 / 3 =
		// 360.
		screenWidthThird = getWindowManager().getDefaultDisplay().getWidth() / 3;

		initViews();

		// Initialised with the application context rather than this activity.
		PushManager.getInstance().initialize(this.getApplicationContext());

		// 有网络，则检查状态
		if (NetworkUtil.isConnected(this)) {
			// 本地记录的日期与当前日期不相等，说明新的一天，更新数据
			if (!PrefsUtil.getString(this, "day", "").equals(
					new SimpleDateFormat("yyyy-MM-dd")
							.format(new Date(System.currentTimeMillis())))) {
				// Runs on the first connected launch of a new date, including the very first, when
				// "day" is still empty and cannot match.
				loadPriceData();
				loadFoodData();
				loadFruitData();
				this.checkUpdate(this, false);
				// The date is stored once the requests are issued, not when they succeed, so a
				// failed load is not repeated until the next day.
				PrefsUtil.setString(
						this,
						"day",
						new SimpleDateFormat("yyyy-MM-dd")
								.format(new Date(System.currentTimeMillis())));
			} else {
				// On the same day, or when offline, the tree is built from empty lists without a
				// request.
				initExpandableList();
			}
		} else {
			NetworkUtil.showNoNetworkDialog(this);
			initExpandableList();
		}
		// 与有无网络无关
		loadSupplyData();
		loadMessageData();
	}

	/**
	 * 响应返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			long now = System.currentTimeMillis();
			// 两次按键间隔太长，则重新计时
			if (now - lastBackPressTime >= exitIntervalMs) {
				ToastUtil.showToast(this, "再按一次退出");
				lastBackPressTime = now;
			} else {
				// 两次按键间隔小于exitIntervalMs，即双击返回键
				PrefsUtil.setBoolean(this, "is_login", false);
				finish();
				System.exit(0);
			}
			// Back is consumed in both branches, so the first press never reaches the default
			// finish.
			result = true;
		}
		return result;
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止图片轮播线程
		for (ScheduledExecutorService scheduler : new ScheduledExecutorService[] { messageScheduler,
				foodScheduler, fodderScheduler, fruitScheduler }) {
			// Only schedulers that were started are non-null; shutdownNow interrupts a running
			// tick and drops the later ones.
			if (scheduler != null) {
				scheduler.shutdownNow();
			}
		}
	}
}
