/*
 * Shows one purchase request's details, fetched by id from the launch extras through TradeApi
 * together with the saved user id. The "type" extra decides the rest: type 1 reveals the owner's
 * refresh and edit actions, type 2 makes the go-to-supply button just close the screen, and any
 * other type opens the publisher's shop page or shop-less page, chosen by shopId and publisherId.
 * Back, whether from the key or the title bar, goes through onLeftClick, which first reopens the
 * shop home when is_login is false.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.view.TopLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 商城求购详情
 * 
 * 
 */
public class ShopPurchaseActivity extends BaseActivity {
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions = null;
	private int type = 0;
	private int id = 0;
	// 求购的店铺id
	String shopId = null;
	String publisherId = null;
	// 求购备注
	String note = null;
	String productName = null;
	// 标题
	String title = null;

	// 加载求购信息
	private void loadPurchase(int id, int isSupply) {
		// Sends the saved userid, or an empty string when none is saved.
		TradeApi.getGongqiuDetail(
				PrefsUtil.getString(this, "userid", ""), id,
				isSupply, new PurchaseDetailResponseHandler(this));
	}

	@Override
	public void onLeftClick() {
		// 如果没有登录，点返回时回到首页
		if (!PrefsUtil.getBoolean(this, "is_login", true)) {
			startActivity(new Intent(this, ShopMainActivity.class));
		}
		finish();
	}

	@Override
	public void onRightClick() {
		// Uses title for both the first two arguments and productName for the last; these fields
		// are null until they are assigned.
		shareContent(this, title, title, productName);
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 重发该求购
		case R.id.textview_reflesh:
			// Refreshes this request using its id converted to a string.
			TradeApi.refreshTradeInfo(id + "", new PurchaseToastResponseHandler(
					this));
			break;
		// 修改求购
		case R.id.textview_change:
			// Only the note is passed to the edit screen.
			startActivity(new Intent(this, ShopBuyActivity.class).putExtra(
					"note", note));
			break;
		// 查看供应
		case R.id.layout_go_to_supply:
			switch (type) {
			case 2:
				finish();
				break;
			default:
				// 详情尚未加载成功时 shopId 为 null，不跳转
				if (shopId == null) {
					break;
				}
				// 如果 shopId 为空，跳转到 无店铺的 详情
				if (shopId.equals("")) {
					startActivity(new Intent(this,
							ShopNoShopContentActivity.class).putExtra("id",
							publisherId).putExtra("isSupply", 0));
				} else {
					// 如果 shopId 不为空，跳转到 店铺 详情
					startActivity(new Intent(this, ShopShowCotentActivity.class)
							.putExtra("id", shopId + ""));
				}
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_purchase);
		// 设置图片默认占位
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(300))
				.showImageForEmptyUri(R.drawable.no_picture_zanwu)
				.showImageOnLoading(R.drawable.no_picture_zanwu).build();
		((TopLayout) findViewById(R.id.topLayout)).setOnTopLayoutListener(this);
		findViewById(R.id.layout_go_to_supply).setOnClickListener(this);
		if (getIntent() != null && getIntent().getExtras() != null) {
			// 判断切换供求
			type = getIntent().getExtras().getInt("type");
			// 获取求购的id
			id = getIntent().getExtras().getInt("id");
			// id 以字符串传入时
			if (id == 0) {
				// getInt gives 0 when id was put as a String, so the string form is parsed
				// instead; it must then be a numeric string.
				id = Integer.valueOf(getIntent().getExtras().getString("id"));
			}
			// issupply is read with getInt, so it defaults to 0 when absent.
			loadPurchase(id, getIntent().getExtras().getInt("issupply"));
			switch (type) {
			// 我的求购
			case 1:
				findViewById(R.id.layout_my_purchase)
						.setVisibility(View.VISIBLE);
				findViewById(R.id.textview_reflesh).setOnClickListener(this);
				findViewById(R.id.textview_change).setOnClickListener(this);
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The hardware back key is consumed and sent to onLeftClick, so it follows the same
		// is_login check as the title bar.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击了返回键
			onLeftClick();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
