package com.ixrelor.agri.hn.dianshang.collect;

import android.content.Intent;
import android.view.View;

import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;

/*
 * 回到首页事件响应
 */
class BackHomeClickListener implements View.OnClickListener {
	final ApplyShopsEndFragment fragment;
	BackHomeClickListener(ApplyShopsEndFragment bkFragment){
		fragment = bkFragment;
	}
	@Override
	public void onClick(View arg0) {
		// 移动到主页
		fragment.a(new Intent(fragment.b(),
				ShopMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		// FLAG_ACTIVITY_CLEAR_TOP drops activities above an existing ShopMainActivity, and b() is
		// finished after the intent is sent.
		fragment.b().finish();
	}
}
