/*
 * Turns messages into page changes. A what of 0 to 3 selects the message, food, fruit or fodder
 * pager, which moves to its matching index field as read at handling time. Other values are
 * ignored.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.os.Handler;
import android.os.Message;

class MainPageHandler extends Handler {
	
	final ShopMainActivity activity;
	
	MainPageHandler(ShopMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.messagePager.setCurrentItem(activity.messageIndex);
			break;
		case 1:
			activity.foodPager.setCurrentItem(activity.foodIndex);
			break;
		case 2:
			activity.fruitPager.setCurrentItem(activity.fruitIndex);
			break;
		case 3:
			activity.fodderPager.setCurrentItem(activity.fodderIndex);
			break;
		}
	}

}
