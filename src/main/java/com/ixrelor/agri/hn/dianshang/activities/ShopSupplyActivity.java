/*
 * Shows the detail of one supply or demand post, requested by getGongqiuDetail with the "id" and
 * "issupply" extras. Its handler supplies the shop, publisher, note and share fields that the
 * click handlers later read. The "type" extra changes the controls: type 1 shows the owner's
 * refresh and edit buttons, and type 2 makes the go-to button just close the screen.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.view.TopLayout;

public class ShopSupplyActivity extends BaseActivity {
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options = null;
	/**
	 * Read from the "type" extra, 0 when absent.
	 */
	private int type = 0;
	private int supplyId = 0;
	/**
	 * An empty shopId means the publisher has no shop; it stays null until the detail has loaded.
	 */
	String shopId = null, publisherId = null, note = null, shareText = null, shareTitle = null;

	/**
	 * 加载供求信息
	 * */
	private void loadSupplyInfo(int id, int isSupply) {
		// The user id defaults to "" when none is stored.
		TradeApi.getGongqiuDetail(PrefsUtil.getString(this, "userid", ""),
				id, isSupply, new ShopSupplyDetailHandler(this));
	}

	@Override
	public void onLeftClick() {
		if (!PrefsUtil.getBoolean(this, "is_login", true)) {
			startActivity(new Intent(this, ShopMainActivity.class));
		}
		finish();
	}

	@Override
	public void onRightClick() {
		// shareTitle serves as both the title and the text, and shareText is passed as the last
		// argument.
		shareContent(this, shareTitle, shareTitle, shareText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_reflesh:
			// Sends the post id as a string.
			TradeApi.refreshTradeInfo("" + supplyId,
					new ShopMessageHandler(this));
			break;
		case R.id.textview_change:
			startActivity(new Intent(ShopSupplyActivity.this,
					ShopSellActivity.class).putExtra("note", note));
			break;
		case R.id.layout_go_to_supply:
			// Type 2 just closes this screen. Other types open the publisher's shop, or the
			// no-shop page when shopId is empty; before the detail has loaded (shopId null) they
			// open nothing.
			switch (type) {
			case 2:
				finish();
				return;
			default:
				if (shopId == null) {
					return;
				}
				if (shopId.equals("")) {
					startActivity(new Intent(this,
							ShopNoShopContentActivity.class).putExtra("id", publisherId)
							.putExtra("isSupply", 1));
					return;
				}
				startActivity(new Intent(this, ShopShowCotentActivity.class)
						.putExtra("id", "" + shopId));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_supply);

		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(300))
				.showImageForEmptyUri(R.drawable.no_picture_zanwu)
				.showImageOnLoading(R.drawable.no_picture_zanwu).build();
		((TopLayout) findViewById(R.id.topLayout)).setOnTopLayoutListener(this);
		findViewById(R.id.layout_go_to_supply).setOnClickListener(this);
		if (getIntent() != null && getIntent().getExtras() != null) {
			type = getIntent().getExtras().getInt("type");
			supplyId = getIntent().getExtras().getInt("id");
			// getInt gives 0 when "id" is missing or was put as a string, so the string form is
			// parsed next. Example: an "id" of "42" gives getInt 0, and Integer.valueOf turns it
			// into 42.
			if (supplyId == 0) {
				supplyId = Integer.valueOf(getIntent().getExtras().getString("id"));
			}
			loadSupplyInfo(supplyId, getIntent().getExtras().getInt("issupply"));
			// Only type 1 gets click listeners on the refresh and change buttons, so they do
			// nothing for other types.
			switch (type) {
			case 1:
				findViewById(R.id.layout_my_supply).setVisibility(View.VISIBLE);
				findViewById(R.id.textview_reflesh).setOnClickListener(this);
				findViewById(R.id.textview_change).setOnClickListener(this);
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onLeftClick();
			// Back is consumed here, so only onLeftClick handles it.
			return true;
		default:
		}
		return super.onKeyDown(keyCode, event);
	}
}
