/*
 * Shows the user's saved items in a ViewPager whose pages are kept in step with a RadioGroup of
 * tabs. The "isusing" preference picks the layout: "1" gives three pages (shops, info and live
 * pictures), and any other value gives two (info and live pictures) with the shops tab hidden. The
 * fragments array is filled to match before the tab setup runs. onRightClick maps the current page
 * index back into that array to toggle edit or delete mode.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dianshang.collect.CollectFragment;
import com.ixrelor.agri.hn.dianshang.collect.LivePictureCollectFragment;
import com.ixrelor.agri.hn.dianshang.collect.ShopCollectFragment;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.view.TopLayout;

public class ShopMyCollectActivity extends BaseActivity {
	RadioButton shopsRadio = null;
	RadioButton infoRadio = null;
	RadioButton livePictureRadio = null;
	ViewPager viewPager = null;
	/**
	 * Indexed by the page number that onRightClick reads from the ViewPager. It has three entries
	 * in shop mode and two otherwise.
	 */
	Fragment[] fragments = null;

	private void initThreeTabs() {
		TopLayout topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);

		shopsRadio = (RadioButton) findViewById(R.id.radiobtn_shops);
		infoRadio = (RadioButton) findViewById(R.id.radiobtn_info);
		livePictureRadio = (RadioButton) findViewById(R.id.radiobtn_live_picture);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// A limit of 2 keeps both neighbours of any of the three pages alive, so every fragment
		// stays created while tabs switch.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new CollectPagerAdapter(this, getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new CollectThreePageListener(this));
		((RadioGroup) findViewById(R.id.radiogroup)).setOnCheckedChangeListener(new CollectThreeTabListener(this));
	}

	private void initTwoTabs() {
		TopLayout topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);

		// The shops tab and its label are hidden rather than removed, so shopsRadio stays null in
		// this mode.
		findViewById(R.id.radiobtn_shops).setVisibility(View.GONE);
		findViewById(R.id.text_shops).setVisibility(View.GONE);
		infoRadio = (RadioButton) findViewById(R.id.radiobtn_info);
		livePictureRadio = (RadioButton) findViewById(R.id.radiobtn_live_picture);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(new CollectTabAdapter(this, getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new CollectTwoPageListener(this));
		((RadioGroup) findViewById(R.id.radiogroup)).setOnCheckedChangeListener(new CollectTwoTabListener(this));
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRightClick() {
		// Page indexes shift by one between the modes. With three tabs, page 0 is the shop list
		// and has no edit toggle, and page 2 maps to fragments[2]. With two tabs, the same
		// live-picture page is index 1.
		if (PrefsUtil.getString(this, "isusing", "").equals("1")) {
			switch (viewPager.getCurrentItem()) {
			case 1:
				((CollectFragment) fragments[1]).toggleEditOrDelete();
				break;
			case 2:
				((LivePictureCollectFragment) fragments[2]).toggleEditOrDelete();
				break;
			}
		} else {
			switch (viewPager.getCurrentItem()) {
			case 0:
				((CollectFragment) fragments[0]).toggleEditOrDelete();
				break;
			case 1:
				((LivePictureCollectFragment) fragments[1]).toggleEditOrDelete();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);
		if (PrefsUtil.getString(this, "isusing", "").equals("1")) {
			fragments = new Fragment[3];
			fragments[0] = new ShopCollectFragment();
			fragments[1] = new CollectFragment();
			fragments[2] = new LivePictureCollectFragment();
			initThreeTabs();
			// Checked after the tab listeners are installed, so the group's change listener sees
			// the initial selection.
			shopsRadio.setChecked(true);
		} else {
			fragments = new Fragment[2];
			fragments[0] = new CollectFragment();
			fragments[1] = new LivePictureCollectFragment();
			initTwoTabs();
			infoRadio.setChecked(true);
		}
	}

}
