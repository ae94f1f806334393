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
		// Cases are matched by list position, so they must follow the order of the menu entries.
		switch(position){
		
			case 0:// 店铺设置
				Intent intent =new Intent(this.activity,ShopSettingActivity.class);
				this.activity.startActivity(intent);
				break;
			case 1:
				// Toggles the popup: a showing popup is dismissed, otherwise a new one is built
				// and shown.
				if(this.activity.popupWindow != null && this.activity.popupWindow.isShowing()){
					this.activity.popupWindow.dismiss();
				}else{
					// showPickPopup must set popupWindow before the next line, or showAsDropDown
					// throws NullPointerException.
					this.activity.showPickPopup();
					this.activity.popupWindow.showAsDropDown(this.activity.findViewById(R.id.topLayout));
				}
				break;
			case 2:// 我的收藏
				if (PrefsUtil.getBoolean2(this.activity, "login_status", false)) {
					Intent intent1 = new Intent(this.activity, ShopMyCollectActivity.class);
					this.activity.startActivity(intent1);
				} else {
					this.activity.showLoginDialog(this.activity);
				}
				break;
			case 3:
				Intent intent2 =new Intent(this.activity,ShopPromotionActivity.class);
				this.activity.startActivity(intent2);
				break;
			case 4:
				// Needs a login first, then isusing decides: "1" opens the list and "0" means
				// under review.
				if (PrefsUtil.getBoolean2(this.activity, "login_status", false)) {
					//店铺审核通过
					if(PrefsUtil.getString2(this.activity, "isusing", "").equals("1")){
						Intent intent3 = new Intent(this.activity, ShopMySupplyListActivity.class);
						this.activity.startActivity(intent3);
					}else if(PrefsUtil.getString2(this.activity, "isusing", "").equals("0")){
						ToastUtil.showToast(this.activity,"您的店铺申请信息正在审核，通过后可用此功能");
					}else{
						this.activity.showOpenShopHint();
					}
				} else {
					this.activity.showLoginDialog(this.activity);
				}
				break;
			case 5:
				// Same login and isusing gate as position 4.
				if (PrefsUtil.getBoolean2(this.activity, "login_status", false)){
					if(PrefsUtil.getString2(this.activity, "isusing", "").equals("1")){
						Intent intent8 = new Intent(this.activity,ShopMessageActivity.class);
						this.activity.startActivity(intent8);
					}else if(PrefsUtil.getString2(this.activity, "isusing", "").equals("0")){
						ToastUtil.showToast(this.activity,"您的店铺申请信息正在审核，通过后可用此功能");
					}else{
						this.activity.showOpenShopHint();
					}
				}else{
					this.activity.showLoginDialog(this.activity);
				}
				break;
			case 6:// 产销信息
				Intent intent4 = new Intent(this.activity,PricesListActivity.class);
				this.activity.startActivity(intent4);
				break;
			case 7:// 技术信息
				Intent intent5 = new Intent(this.activity, InfoListActivity.class);
				this.activity.startActivity(intent5);
				break;
			case 8:// 预警信息
				Intent intent6 =new Intent(this.activity,WarningListActivity.class);
				this.activity.startActivity(intent6);
				// Positions above 8 do nothing.
				break;
		}
	}
}
