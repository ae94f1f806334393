/*
 * Hosts three message pages, my messages, announcements and the info box, in a ViewPager kept in
 * step with a RadioGroup. onCreate creates the three fragments before initViews wires the pager,
 * then checks one radio button to pick the start page. The top-right control flips isEditMode, and
 * updateEditState swaps the edit and done views and shows or hides the delete bar of the first
 * fragment. Back, from the key or the left button, finishes the screen, and first starts the shop
 * home page when "is_login" is false.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dianshang.collect.AnnounceFragment;
import com.ixrelor.agri.hn.dianshang.collect.MessageBoxFragment;
import com.ixrelor.agri.hn.dianshang.collect.MyMessageFragment;

/**
 * 商城 消息 “我的消息”，“公告”，“信息盒”的Fragment容器
 */
public class ShopMessageActivity extends BaseActivity {
	/** 我的消息 */
	RadioButton myMessageButton = null;
	/** 公告 */
	RadioButton proclamationButton = null;
	/** 信息盒 */
	RadioButton readButton = null;
	/** 编辑模式标识 */
	boolean isEditMode = false;
	/** 三个消息页面 */
	Fragment[] pageFragments = new Fragment[3];
	/** 容纳“我的消息”，“公告”，“信息盒”的Fragment */
	ViewPager viewPager = null;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// A limit of 2 keeps both other pages alive beside the current one, so all three fragments
		// stay created while switching.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new MessageFragmentPagerAdapter(this,
				getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new MessagePageChangeListener(this));

		myMessageButton = (RadioButton) findViewById(R.id.radiobtn_my_message);
		proclamationButton = (RadioButton) findViewById(R.id.radiobtn_proclamation);
		readButton = (RadioButton) findViewById(R.id.radiobtn_read);
		((RadioGroup) findViewById(R.id.radiogroup))
				.setOnCheckedChangeListener(new MessageTabCheckedListener(this));

		((TextView) findViewById(R.id.textview_title)).setText("我的消息");
		findViewById(R.id.btn_shop_left).setOnClickListener(this);
		findViewById(R.id.layout_shop_right).setOnClickListener(this);
	}

	/**
	 * 当编辑状态发生改变时，编辑/完成按钮显示状态的相关改变
	 */
	private void updateEditState() {
		// The image shows in edit mode and the text otherwise; the first fragment's delete bar
		// follows the same flag, which needs slot 0 to hold the MyMessageFragment set in onCreate.
		findViewById(R.id.image_shop_right).setVisibility(
				isEditMode ? View.VISIBLE : View.GONE);
		findViewById(R.id.textview_shop_right).setVisibility(
				isEditMode ? View.GONE : View.VISIBLE);
		((MyMessageFragment) pageFragments[0])
				.setDeleteBarVisible(isEditMode);
	}

	/**
	 * 响应点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_shop_left:
			// 商城主页未运行时，先打开商城主页
			if (!PrefsUtil.getBoolean(this, "is_login", true)) {
				// The default is true, so an absent flag counts as running and only a stored false
				// starts the home page.
				startActivity(new Intent(this, ShopMainActivity.class));
			}
			finish();
			break;
		case R.id.layout_shop_right:
			if (isEditMode) {
				isEditMode = false;
			} else {
				isEditMode = true;
			}
			// Runs on every tap, so the views always match the flag just flipped.
			updateEditState();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);

		pageFragments[0] = new MyMessageFragment();
		pageFragments[1] = new AnnounceFragment();
		pageFragments[2] = new MessageBoxFragment();

		initViews();
		// "我的消息"是默认选项，如果带有参数跳转过来，则默认选中“信息盒”
		if ((getIntent() != null) && (getIntent().getExtras() != null)) {
			// Any extras at all select the info box, whatever they contain.
			readButton.setChecked(true);
		} else {
			myMessageButton.setChecked(true);
		}
	}

	/**
	 * 响应返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back reuses the left-button path, and returning true keeps the default handling from
			// finishing the screen a second time.
			onClick(findViewById(R.id.btn_shop_left));
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
