/*
 * Hosts a two-tab apply screen where tab one is checked at startup. bindTexts hides the keyboard
 * for each given field, stores a value and switches to tab two. The right title button returns to
 * the shop main screen.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.view.TopLayout;

public class ShopApplyShopsActivity extends ShopBaseActivity {

	String				selectedValue						= null;
	private RadioButton	radioOne							= null;
	private RadioButton	radioTwo							= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_apply_shops);
		TopLayout topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);

		radioOne = (RadioButton) findViewById(R.id.radiobtn_one);
		radioTwo = (RadioButton) findViewById(R.id.radiobtn_two);
		RadioGroup group = (RadioGroup) findViewById(R.id.radiogroup_title);

		group.setOnCheckedChangeListener(new ApplyShopsTabListener(this));
		// This is checked after the listener is attached, so the group's change callback also runs
		// for the first tab at startup.
		radioOne.setChecked(true);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRightClick() {
		// CLEAR_TOP removes any activities stacked above an existing shop main screen.
		startActivity(new Intent(this, ShopMainActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	public void bindTexts(String value, EditText... ets) {
		int len = ets.length;
		for (int i = 0; i < len; i++) {
			hideKeyboard(ets[i]);
		}
		selectedValue = value;
		radioTwo.setChecked(true);
	}

}
