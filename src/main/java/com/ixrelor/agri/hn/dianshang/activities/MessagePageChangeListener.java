package com.ixrelor.agri.hn.dianshang.activities;

class MessagePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final ShopMessageActivity activity;

    MessagePageChangeListener(ShopMessageActivity shopmessageactivity) {
        activity = shopmessageactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    // Selects the tab button that matches the shown page.
    @Override
    public void onPageSelected(int i) {
        switch (i) {

            case 0: activity.myMessageButton.setChecked(true); return;
            case 1: activity.proclamationButton.setChecked(true); return;
            case 2: activity.readButton.setChecked(true); return;
        }
        return;
    }
}
