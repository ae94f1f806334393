/*
 * Routes taps on the personal menu list to screens by item position. Some items need the stored
 * login flag; without it the activity's login dialog is shown instead. Two items, supply list and
 * messages, also need isusing. The value "1" opens the screen, "0" shows a review-pending toast,
 * and anything else shows the open-shop hint. One item toggles the pick popup under the top
 * layout.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.huinong.activities.InfoListActivity;
import com.ixrelor.agri.hn.huinong.activities.PricesListActivity;
import com.ixrelor.agri.hn.huinong.activities.WarningListActivity;

class PersonalMenuClickListener implements AdapterView.OnItemClickListener {

	final ShopMyPersonalActivity activity;
	PersonalMenuClickListener(ShopMyPersonalActivity thisActivity) {
		this.activity = thisActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Positions above 8 match no case and do nothing, so the order of the menu's items must
		// match these indices.
		switch(position){
		
			case 0:// 店铺设置
				Intent intent =new Intent(this.activity,ShopSettingActivity.class);
				this.activity.startActivity(intent);
				break;
			case 1:
				// This acts as a toggle: a showing popup is closed, otherwise it is built and
				// shown.
				if(this.activity.popupWindow != null && this.activity.popupWindow.isShowing()){
					this.activity.popupWindow.dismiss();
				}else{
					// showPickPopup must assign popupWindow before the next line, which shows it
					// as a drop-down anchored to topLayout.
					this.activity.showPickPopup();
					this.activity.popupWindow.showAsDropDown(this.activity.findViewById(R.id.topLayout));
				}
				break;
			case 2:// 我的收藏
				if (PrefsUtil.getBoolean(this.activity, "login_status", false)) {
					this.activity.startActivity(new Intent(this.activity, ShopMyCollectActivity.class));
				} else {
					this.activity.showLoginDialog(this.activity);
				}
				break;
			case 3:
				this.activity.startActivity(new Intent(this.activity, ShopPromotionActivity.class));
				break;
			case 4:
				if (PrefsUtil.getBoolean(this.activity, "login_status", false)) {
					//店铺审核通过
					if(PrefsUtil.getString(this.activity, "isusing", "").equals("1")){
						this.activity.startActivity(new Intent(this.activity, ShopMySupplyListActivity.class));
					}else if(PrefsUtil.getString(this.activity, "isusing", "").equals("0")){
						ToastUtil.showToast(this.activity,"您的店铺申请信息正在审核，通过后可用此功能");
					}else{
						this.activity.showOpenShopHint();
					}
				} else {
					this.activity.showLoginDialog(this.activity);
				}
				break;
			case 5:
				if (PrefsUtil.getBoolean(this.activity, "login_status", false)){
					if(PrefsUtil.getString(this.activity, "isusing", "").equals("1")){
						this.activity.startActivity(new Intent(this.activity, ShopMessageActivity.class));
					}else if(PrefsUtil.getString(this.activity, "isusing", "").equals("0")){
						ToastUtil.showToast(this.activity,"您的店铺申请信息正在审核，通过后可用此功能");
					}else{
						this.activity.showOpenShopHint();
					}
				}else{
					this.activity.showLoginDialog(this.activity);
				}
				break;
			case 6:// 产销信息
				// Positions 6 to 8 open their list screens without any login check.
				this.activity.startActivity(new Intent(this.activity, PricesListActivity.class));
				break;
			case 7:// 技术信息
				this.activity.startActivity(new Intent(this.activity, InfoListActivity.class));
				break;
			case 8:// 预警信息
				this.activity.startActivity(new Intent(this.activity, WarningListActivity.class));
				break;
		}
	}
}
