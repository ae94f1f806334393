/*
 * Keeps ShopMessageActivity's tab buttons in step with its view pager by checking the button that
 * matches the page the user lands on.
 */
package com.ixrelor.agri.hn.dianshang.activities;

class MessagePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final ShopMessageActivity activity;

    MessagePageChangeListener(ShopMessageActivity shopMessageActivity) {
        activity = shopMessageActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // Selects the tab button that matches the shown page.
    @Override
    public void onPageSelected(int position) {
        // Pages 0, 1 and 2 match the my message, proclamation and read buttons. Any other position
        // leaves the buttons unchanged.
        switch (position) {

            case 0: activity.myMessageButton.setChecked(true); return;
            case 1: activity.proclamationButton.setChecked(true); return;
            case 2: activity.readButton.setChecked(true); return;
        }
        return;
    }
}
