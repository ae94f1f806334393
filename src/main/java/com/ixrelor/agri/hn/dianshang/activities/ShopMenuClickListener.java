/*
 * Routes taps on the shop menu by position. Positions 0, 1, 2 and 5 need login_status true in
 * PrefsUtil and otherwise show the login dialog, position 3 opens ShopPromotionActivity without a
 * check, and position 4 toggles the drawer. Positions above 5 do nothing.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.ToastUtil;

class ShopMenuClickListener implements AdapterView.OnItemClickListener {

	final ShopMainActivity activity;

	 ShopMenuClickListener(ShopMainActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		// 我要入驻
		case 0:
			if (PrefsUtil.getBoolean(activity, "login_status", false)) {
				// The stored isusing value picks the outcome: empty opens ShopApplyShopsActivity,
				// "0" and "1" each show a toast instead, and any other value does nothing. The
				// value is read again for each comparison.
				if (PrefsUtil.getString(activity, "isusing", "").equals("")) {
					activity.startActivity(new Intent(activity,
							ShopApplyShopsActivity.class).putExtra("isCache",
							"1"));
				} else if (PrefsUtil.getString(activity, "isusing", "").equals(
						"0")) {
					ToastUtil.showToast(activity, "您的店铺申请信息正在审核，通过后可用此功能");
				} else if (PrefsUtil.getString(activity, "isusing", "").equals(
						"1")) {
					ToastUtil.showToast(activity, "您已开通商铺，不可重复开通");
				}
			} else {
				activity.showLoginDialog(activity);
			}
			break;
		// 我要求购
		case 1:
			if (PrefsUtil.getBoolean(activity, "login_status", false)) {
				// The buy, sell and apply screens are all started with the extra isCache set to
				// "1"; positions 3 and 5 pass no extras.
				activity.startActivity(new Intent(activity,
						ShopBuyActivity.class).putExtra("isCache", "1"));
			} else {
				activity.showLoginDialog(activity);
			}
			break;
		// 我要出售
		case 2:
			if (PrefsUtil.getBoolean(activity, "login_status", false)) {
				activity.startActivity(new Intent(activity,
						ShopSellActivity.class).putExtra("isCache", "1"));
			} else {
				activity.showLoginDialog(activity);
			}
			break;
		// 推广管理
		case 3:
			activity.startActivity(new Intent(activity,
					ShopPromotionActivity.class));
			break;
		// 商品分类
		case 4:
			// Position 4 never checks login, same as position 3.
			activity.toggleDrawer();
			break;
		// 聊一聊
		case 5:
			if (PrefsUtil.getBoolean(activity, "login_status", false)) {
				activity.startActivity(new Intent(activity,
						ShopLiaoyiliaoActivity.class));
			} else {
				activity.showLoginDialog(activity);
			}
			break;
		}
	}
}
