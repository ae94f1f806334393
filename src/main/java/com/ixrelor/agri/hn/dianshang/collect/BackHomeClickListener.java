package com.ixrelor.agri.hn.dianshang.collect;

import android.content.Intent;
import android.view.View;

import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;

/*
 * 回到首页事件响应
 */
class BackHomeClickListener implements View.OnClickListener {
	final ApplyShopsEndFragment fragment;
	BackHomeClickListener(ApplyShopsEndFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// 移动到主页
		fragment.startActivity(new Intent(fragment.getActivity(),
				ShopMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		// FLAG_ACTIVITY_CLEAR_TOP drops activities above an existing ShopMainActivity, and getActivity() is
		// finished after the intent is sent.
		fragment.getActivity().finish();
	}
}
