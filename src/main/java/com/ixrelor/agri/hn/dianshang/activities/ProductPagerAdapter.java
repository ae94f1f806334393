/*
 * Serves the activity's fragments array to the fragment pager: page i is fragments[i] and the page
 * count is the array length. The array must therefore be filled before the pager asks for pages.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.support.v4.app.Fragment;

class ProductPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final ShopProductActivity activity;

    ProductPagerAdapter(ShopProductActivity shopProductActivity,
                        android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = shopProductActivity;
    }

    @Override
    public Fragment getItem(int position) {
        return this.activity.fragments[position];
    }

    @Override
    public int getCount() {
        return this.activity.fragments.length;
    }
}
