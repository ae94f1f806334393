/*
 * When a price tab is checked, the title is set to the tab's text, that tab turns white and the
 * others take top_color. The tab strip then scrolls to the checked tab, and the pager shows the
 * page with the same index.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixrelor.agri.hn.R;

class PricesTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	
	final PricesListActivity activity;
	
	PricesTabCheckListener(PricesListActivity context) {
		activity = context;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
			if (checkedId == rb.getId()) {
				activity.setTitleText(rb.getText().toString().trim());
				rb.setTextColor(activity.getResources()
						.getColor(R.color.white));
				activity.findViewById(R.id.horizontal_scroll_view).scrollTo(rb.getLeft(), 0);
				// The child index doubles as the page index, matching the reverse mapping in
				// PricesPageListener.
				activity.viewPager.setCurrentItem(i);
			} else {
				rb.setTextColor(activity.getResources().getColor(
						R.color.top_color));
			}
		}
	}

}
