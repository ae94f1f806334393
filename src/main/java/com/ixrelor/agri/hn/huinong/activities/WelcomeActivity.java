/*
 * Shows the splash layout and starts two things together: a version check whose answer goes to
 * WelcomeResponseHandler, and WelcomeSplashTask. Neither waits for the other here.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.os.Bundle;
import android.view.View;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.TradeApi;

/**
 * 启动页：服务端应答后记下今天的日期，3 秒后进入商城首页。
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		TradeApi.checkVersion(new WelcomeResponseHandler(this));
		new WelcomeSplashTask(this).execute();
	}

	@Override
	public void onClick(View v) {
	}
}
