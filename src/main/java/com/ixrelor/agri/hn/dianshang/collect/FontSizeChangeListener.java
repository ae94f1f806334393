/*
 * Reacts to the font size radio group on the settings screen. The newly checked button is tinted
 * shop_top_color and the other two are set to white. Two preference values, "font_size" and
 * "font_size_time", are then saved. ShopSettingFragment reads "font_size" back to choose which
 * button starts checked.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;

/*
 * 字体变化监听器
 */
class FontSizeChangeListener implements RadioGroup.OnCheckedChangeListener{
	final ShopSettingFragment fragment;
	final View view;
	/**
	 * view is the inflated settings layout. The buttons are looked up in it on every change rather
	 * than kept in fields.
	 */
	FontSizeChangeListener(ShopSettingFragment shopSettingFragment, View view){
		fragment = shopSettingFragment;
		this.view = view;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radiobtn_fontsize_small:
			((RadioButton)view.findViewById(R.id.radiobtn_fontsize_small)).setTextColor(fragment.getResources().getColor(R.color.shop_top_color));
			((RadioButton)view.findViewById(R.id.radiobtn_fontsize_default)).setTextColor(fragment.getResources().getColor(R.color.white));
			((RadioButton)view.findViewById(R.id.radiobtn_fontsize_big)).setTextColor(fragment.getResources().getColor(R.color.white));
			// Small stores 18 and 14. The settings fragment maps 18 back to the small button.
			PrefsUtil.setInt(fragment.getActivity(), "font_size", 18);
			PrefsUtil.setInt(fragment.getActivity(), "font_size_time", 14);
			break;
		case R.id.radiobtn_fontsize_default:
			((RadioButton)view.findViewById(R.id.radiobtn_fontsize_default)).setTextColor(fragment.getResources().getColor(R.color.shop_top_color));
			((RadioButton)view.findViewById(R.id.radiobtn_fontsize_small)).setTextColor(fragment.getResources().getColor(R.color.white));
			((RadioButton)view.findViewById(R.id.radiobtn_fontsize_big)).setTextColor(fragment.getResources().getColor(R.color.white));
			// Default stores 24 and 18. The settings fragment also falls back to 24 when nothing
			// is saved.
			PrefsUtil.setInt(fragment.getActivity(), "font_size", 24);
			PrefsUtil.setInt(fragment.getActivity(), "font_size_time", 18);
			break;
		case R.id.radiobtn_fontsize_big:
			((RadioButton)view.findViewById(R.id.radiobtn_fontsize_big)).setTextColor(fragment.getResources().getColor(R.color.shop_top_color));
			((RadioButton)view.findViewById(R.id.radiobtn_fontsize_small)).setTextColor(fragment.getResources().getColor(R.color.white));
			((RadioButton)view.findViewById(R.id.radiobtn_fontsize_default)).setTextColor(fragment.getResources().getColor(R.color.white));
			// Big stores 30 and 23. The settings fragment maps 30 back to the big button.
			PrefsUtil.setInt(fragment.getActivity(), "font_size", 30);
			PrefsUtil.setInt(fragment.getActivity(), "font_size_time", 23);
			break;
		// Also reached with -1 when the group's check is cleared; in that case nothing is tinted
		// or saved.
		default:
			break;
		}
	}
}
