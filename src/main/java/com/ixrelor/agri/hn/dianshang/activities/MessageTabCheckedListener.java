/*
 * Reacts to the message screen's three radio tabs: it colours the checked tab with shop_top_color,
 * turns the other two white, and moves the view pager to the matching page.
 * MessagePageChangeListener works the other way, checking a tab when the page changes, so the two
 * keep tabs and pages aligned. A checked id that matches none of the three cases changes nothing.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.RadioGroup;

import com.ixrelor.agri.hn.R;

class MessageTabCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    final ShopMessageActivity activity;

    MessageTabCheckedListener(ShopMessageActivity shopMessageActivity) {
        activity = shopMessageActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {

            case R.id.radiobtn_my_message:
                activity.myMessageButton.setTextColor(activity.getResources().getColor(R.color.shop_top_color));
                activity.proclamationButton.setTextColor(activity.getResources().getColor(R.color.white));
                activity.readButton.setTextColor(activity.getResources().getColor(R.color.white));
                // Only the my message tab shows layout_shop_right and clears isEditMode. The other
                // tabs hide that layout with INVISIBLE, so it keeps its space on screen.
                activity.findViewById(R.id.layout_shop_right).setVisibility(View.VISIBLE);
                activity.isEditMode = false;
                activity.viewPager.setCurrentItem(0);
                break;

            case R.id.radiobtn_proclamation:
                activity.myMessageButton.setTextColor(activity.getResources().getColor(R.color.white));
                activity.proclamationButton.setTextColor(activity.getResources().getColor(R.color.shop_top_color));
                activity.readButton.setTextColor(activity.getResources().getColor(R.color.white));
                activity.findViewById(R.id.layout_shop_right).setVisibility(View.INVISIBLE);
                // Tabs map to pages as my message 0, proclamation 1 and read 2, the same mapping
                // MessagePageChangeListener uses.
                activity.viewPager.setCurrentItem(1);
                break;

            case R.id.radiobtn_read:
                activity.myMessageButton.setTextColor(activity.getResources().getColor(R.color.white));
                activity.proclamationButton.setTextColor(activity.getResources().getColor(R.color.white));
                activity.readButton.setTextColor(activity.getResources().getColor(R.color.shop_top_color));
                activity.findViewById(R.id.layout_shop_right).setVisibility(View.INVISIBLE);
                activity.viewPager.setCurrentItem(2);
                break;
        }
    }
}
