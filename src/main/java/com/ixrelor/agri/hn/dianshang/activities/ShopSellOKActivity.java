/*
 * Confirmation screen shown after a supply listing is published. "Publish again" opens a new
 * ShopSellActivity and closes this screen; the title bar's right button does the same by passing
 * text_publish to onClick. "Back home" starts ShopMainActivity with NEW_TASK and CLEAR_TASK, which
 * empties the task before the home screen starts.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;

/**
 * 发布供应成功 界面
 * 
 */
public class ShopSellOKActivity extends BaseActivity {

	@Override
	public void onRightClick() {
		onClick(findViewById(R.id.text_publish));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_publish:
			startActivity(new Intent(this, ShopSellActivity.class));
			finish();
			break;
		case R.id.text_back_home:
			startActivity(new Intent(this, ShopMainActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sell_ok);
		findViewById(R.id.text_publish).setOnClickListener(this);
		findViewById(R.id.text_back_home).setOnClickListener(this);
	}

}
