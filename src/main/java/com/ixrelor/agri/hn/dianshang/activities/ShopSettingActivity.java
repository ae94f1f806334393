/*
 * Settings screen with a radio tab group whose changes go to SettingTabChangeListener. initViews
 * registers that listener before checking the app-setting tab, so the listener also receives the
 * initial selection. onClick has no cases, so clicks sent to it do nothing.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.view.TopLayout;

/**
 * 商城 -> 设置 界面
 * 
 */
public class ShopSettingActivity extends BaseActivity {
	private void initViews() {
		TopLayout topLayout = ((TopLayout) findViewById(R.id.topLayout));
		topLayout.setOnTopLayoutListener(this);
		RadioGroup tabGroup = (RadioGroup) findViewById(R.id.radiogroup_setting);
		tabGroup.setOnCheckedChangeListener(new SettingTabChangeListener(this));
		((RadioButton) findViewById(R.id.radiobtn_app_setting)).setChecked(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
	}

}
