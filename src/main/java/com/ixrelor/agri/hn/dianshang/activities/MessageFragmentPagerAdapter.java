/*
 * Serves the fragments held in ShopMessageActivity.pageFragments to a view pager, with one page
 * per array slot, in array order.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.support.v4.app.Fragment;

class MessageFragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    final ShopMessageActivity activity;

    MessageFragmentPagerAdapter(ShopMessageActivity shopMessageActivity, android.support.v4.app.FragmentManager manager) {
        super(manager);
        activity = shopMessageActivity;
    }

    @Override
    public Fragment getItem(int position) {
        // Position maps straight to the array index, so every slot must be filled before the pager
        // asks for that page.
        return activity.pageFragments[position];
    }

    @Override
    public int getCount() {
        return activity.pageFragments.length;
    }
}
