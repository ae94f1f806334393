/*
 * Switches the setting screen between its app and push tabs. The checked button gets
 * shop_top_color text and the other gets white. The fragment in framelayout_current is replaced
 * with the matching settings fragment. The push tab needs the login_status preference to be true;
 * otherwise the app tab is checked again and a login dialog is shown.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dianshang.collect.PushSettingsFragment;
import com.ixrelor.agri.hn.dianshang.collect.ShopSettingFragment;

class SettingTabChangeListener implements RadioGroup.OnCheckedChangeListener
{
	final ShopSettingActivity activity;

	SettingTabChangeListener(ShopSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
		case R.id.radiobtn_app_setting:
			((RadioButton) activity.findViewById(R.id.radiobtn_app_setting))
					.setTextColor(activity.getResources().getColor(
							R.color.shop_top_color));
			((RadioButton) activity.findViewById(R.id.radiobtn_push_setting))
					.setTextColor(activity.getResources().getColor(
							R.color.white));
			// The swap is skipped when the current layout has no framelayout_current container.
			if (activity.findViewById(R.id.framelayout_current) != null)
			{
				activity.getSupportFragmentManager().beginTransaction()
						.replace(R.id.framelayout_current, new ShopSettingFragment())
						.commit();
			}
			break;
		case R.id.radiobtn_push_setting:
			((RadioButton) activity.findViewById(R.id.radiobtn_app_setting))
					.setTextColor(activity.getResources().getColor(
							R.color.white));
			((RadioButton) activity.findViewById(R.id.radiobtn_push_setting))
					.setTextColor(activity.getResources().getColor(
							R.color.shop_top_color));
			// login_status defaults to false when it has never been stored, so a user who never
			// logged in gets the login dialog.
			if (PrefsUtil.getBoolean(activity, "login_status", false))
			{
				if (activity.findViewById(R.id.framelayout_current) != null)
				{
					activity.getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.framelayout_current,
									new PushSettingsFragment()).commit();
				}
			} else
			{
				// 未登录时切回应用设置并提示登录
				((RadioButton) activity.findViewById(R.id.radiobtn_app_setting))
						.setChecked(true);
				// Checking the app button re-runs this listener for the app tab before the dialog
				// opens, so its colors and fragment come back.
				activity.showLoginDialog(activity);
			}
			break;
		default:
			break;
		}
	}
}
