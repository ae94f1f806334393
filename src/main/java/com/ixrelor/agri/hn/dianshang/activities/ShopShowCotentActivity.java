/*
 * Shows one shop. Its details are requested by getShopDetail using the "id" extra, and two
 * fragments sit in a ViewPager that is kept in step with a radio group. The shop info and
 * recommendation buttons each toggle a text popup made by createTextPopup; until a popup field is
 * set, its button does nothing. The follow button calls collectShop or cancelCollectShop depending
 * on collectStatus, and setCollected keeps that field and the button's look in step. On leaving, a
 * shop that was opened with type 3 and is not followed is reported back to the caller with result
 * code 5.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dianshang.collect.ShopSupplyGridFragment;
import com.ixrelor.agri.hn.dianshang.collect.SupplyListFragment;
import com.ixrelor.agri.hn.view.TopLayout;

import java.util.HashMap;

public class ShopShowCotentActivity extends BaseActivity {
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options = null;
	PopupWindow shopInfoPopup = null, recommendPopup = null;
	private String shopId = null;
	ViewPager viewPager = null;
	/**
	 * Index 0 holds the grid fragment and index 1 the list fragment. Both are created in onCreate
	 * before initViews.
	 */
	Fragment fragments[] = new Fragment[2];
	/**
	 * 1 when the shop is followed, 0 when not; kept in step by setCollected.
	 */
	int collectStatus = 0;
	String shareTitle = null;
	String shareUrl = null;
	/**
	 * Read from the "type" extra. It stays 0 when the extra is absent.
	 */
	private int openType = 0;
	private Intent startIntent = null;

	/**
	 * 改变店铺信息按钮图标
	 * @param closed  true：关闭    false 展开
	 */
	void updateShopsInfoArrow(boolean closed) {
		// The open state (closed false) uses the checked colour with a down arrow, and the closed
		// state uses an up arrow. This is the reverse of the arrows on the shop list screen.
		if (!closed) {
			((TextView) findViewById(R.id.textview_shops_info))
					.setTextColor(getResources()
							.getColor(
									R.color.radio_textcolor_checked_product_shops));
			((ImageView) findViewById(R.id.imageview_shops_info))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_down_arrow));
		} else {
			((TextView) findViewById(R.id.textview_shops_info))
					.setTextColor(getResources()
							.getColor(
									R.color.radio_textcolor_no_checked_product_shops));
			((ImageView) findViewById(R.id.imageview_shops_info))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_up_arrow));
		}
	}

	void updateRecommendArrow(boolean closed) {
		if (closed) {
			((TextView) findViewById(R.id.textview_shops_recommend))
					.setTextColor(getResources()
							.getColor(
									R.color.radio_textcolor_no_checked_product_shops));
			((ImageView) findViewById(R.id.imageview_shops_recommend))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_up_arrow));
		} else {
			((TextView) findViewById(R.id.textview_shops_recommend))
					.setTextColor(getResources()
							.getColor(
									R.color.radio_textcolor_checked_product_shops));
			((ImageView) findViewById(R.id.imageview_shops_recommend))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_down_arrow));
		}
	}

	/**
	 * Builds the popup but does not show it. Width matches the parent and height wraps the text;
	 * focusable, outside-touchable and a background drawable let an outside tap close it.
	 */
	PopupWindow createTextPopup(String text) {
		View view = getLayoutInflater().inflate(
				R.layout.popub_window_show_shop_recommen, null);
		((TextView) view.findViewById(R.id.textView)).setText(text);
		PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		return popupWindow;
	}

	/**
	 * 设置关注按钮的状态
	 * 
	 * @param followed
	 *            true：已关注 false：关注
	 */
	void setCollected(boolean followed) {
		// The followed look is a transparent background with a red heart. The unfollowed look is
		// the button shape with white text.
		if (followed) {
			collectStatus = 1;

			findViewById(R.id.layout_collect).setBackgroundColor(
					getResources().getColor(R.color.transparent));
			((TextView) findViewById(R.id.textview_collect))
					.setTextColor(getResources().getColor(
							R.color.show_shop_collect_checked));
			((TextView) findViewById(R.id.textview_collect)).setText("已关注");
			((ImageView) findViewById(R.id.imageview_collect))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_show_shops_xin_red));
		} else {
			collectStatus = 0;
			findViewById(R.id.layout_collect).setBackgroundDrawable(
					getResources().getDrawable(R.drawable.shop_buy_ok_btn_shape));
			((TextView) findViewById(R.id.textview_collect))
					.setTextColor(getResources().getColor(R.color.white));
			((TextView) findViewById(R.id.textview_collect)).setText("关注");
			((ImageView) findViewById(R.id.imageview_collect))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_show_shops_xin));
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		((TopLayout) findViewById(R.id.topLayout)).setOnTopLayoutListener(this);
		viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		viewPager.setAdapter(new ShopContentPagerAdapter(this, getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ShopContentPageChangeListener(this));
		((RadioGroup) findViewById(R.id.id_stickynavlayout_indicator))
				.setOnCheckedChangeListener(new ShopContentRadioListener(this));
		findViewById(R.id.layout_shops_info).setOnClickListener(this);
		findViewById(R.id.layout_shops_recommend).setOnClickListener(this);
		findViewById(R.id.layout_collect).setOnClickListener(this);
		((RadioButton) findViewById(R.id.radiobtn_sell)).setChecked(true);
	}

	/**
	 * 关注店铺
	 * */
	private void collectShop() {
		// Sends the stored user id, or "" when none is stored, together with this shop's id.
		TradeApi.collectShop(
				PrefsUtil.getString(this, "userid", ""),
				shopId,
				new ShopCollectHandler(this));
		
	}

	/**
	 * 取消关注店铺
	 * */
	private void cancelCollectShop() {
		// The same two values also go into a map that signParams turns into a signature, which is
		// sent alongside them.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("shopid", shopId);
		params.put("userid", PrefsUtil.getString(this, "userid", ""));
		TradeApi.cancelCollectShop(PrefsUtil.getString(
				ShopShowCotentActivity.this, "userid", ""), shopId, signParams(params), new ShopUncollectHandler(this));
	}

	/**
	 * 加载店铺信息
	 * */
	private void loadShopDetail() {
		// Also sends the current user id, or "" when there is none.
		TradeApi.getShopDetail(shopId, PrefsUtil.getString(this, "userid", ""),
				new ShopInfoResponseHandler(this));
	}

	private void finishWithResult() {
		// Example: a screen opened with type 3 on a shop that is now unfollowed returns result 5
		// with the shop id added to the starting intent. Any other combination leaves the result
		// unset and does not finish here.
		if (collectStatus == 0 && openType == 3) {
			startIntent.putExtra("id", shopId);
			setResult(5, startIntent);
			finish();
		}
	}

	/**
	 * 处理后退
	 */
	@Override
	public void onLeftClick() {
		// The main shop screen is started first only when "is_login" is stored as false; a missing
		// value counts as true.
		if (!PrefsUtil.getBoolean(this, "is_login", true)) {
			startActivity(new Intent(this, ShopMainActivity.class));
		}
		// May already finish with a result; super.onLeftClick still runs afterwards.
		finishWithResult();
		super.onLeftClick();
	}

	@Override
	public void onRightClick() {
		// The share title is used as both the title and the body text.
		shareContent(this, getShareTitle(), getShareTitle(),
				getShareUrl());
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_shops_info:
			// A null popup, before it has been created, makes this button do nothing.
			if (shopInfoPopup != null) {
				if (!shopInfoPopup.isShowing()) {
					// Shown at the bottom, 48dp above the bottom edge. Example: density 3 gives 48
					// * 3 + 0.5 = 144.5, which truncates to 144 px.
					shopInfoPopup.showAtLocation((View) findViewById(R.id.bottomLayout),
							Gravity.BOTTOM, 0,
							(int) (getResources().getDisplayMetrics().density
									* (48) + 0.5f));
					updateShopsInfoArrow(false);
				} else {
					shopInfoPopup.dismiss();
					updateShopsInfoArrow(true);
				}
			}
			break;
		case R.id.layout_shops_recommend:
			if (recommendPopup != null) {
				if (!recommendPopup.isShowing()) {
					recommendPopup.showAtLocation((View) findViewById(R.id.bottomLayout),
							Gravity.BOTTOM, 0,
							(int) (getResources().getDisplayMetrics().density
									* (48) + 0.5f));
					updateRecommendArrow(false);
				} else {
					recommendPopup.dismiss();
					updateRecommendArrow(true);
				}
			}
			break;
		case R.id.layout_collect:
			// Following requires, in order, a login, a stored shop id of the user's own and
			// "isusing" equal to "1". Each failed check shows its own message or the login dialog
			// instead.
			if (PrefsUtil.getBoolean(this, "login_status", false)) {
				if (!PrefsUtil.getString(this, "shopid", "").equals("")) {
					if (PrefsUtil.getString(this, "isusing", "").equals("1")) {
						// collectStatus chooses between following and unfollowing.
						if (collectStatus == 0) {
							collectShop();
						} else {
							cancelCollectShop();
						}
					} else {
						ToastUtil
								.showToast(
										this,
										"您的商铺已提交，我们的客服将在１－２个工作日之内审核您的申请信息");
					}
				} else {
					ToastUtil.showToast(this, "您尚未开通商铺");
				}
			} else {
				showLoginDialog(this);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Images use a rounded displayer with radius 300 and show the no_picture placeholder while
		// loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(300))
				.showImageOnLoading(getResources().getDrawable(R.drawable.no_picture_zanwu))
				.showImageForEmptyUri(getResources().getDrawable(R.drawable.no_picture_zanwu))
				.showImageOnFail(
						getResources().getDrawable(
								R.drawable.no_picture_zanwu)).build();
		setContentView(R.layout.activity_shop_show_shops);
		fragments[0] = new ShopSupplyGridFragment();
		fragments[1] = new SupplyListFragment();
		initViews();
		startIntent = getIntent();
		if (startIntent != null) {
			// toString().trim() accepts the "id" extra whether it was put as a number or as a
			// string.
			shopId = startIntent.getExtras().get("id").toString().trim();
			try {
				openType = startIntent.getExtras().getInt("type");
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The detail request is made only when the screen was started with an intent.
			loadShopDetail();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// onLeftClick runs first; the key is then still passed on to super, so the default
			// back handling can run as well.
			onLeftClick();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public String getShopId() {
		return shopId;
	}
}
