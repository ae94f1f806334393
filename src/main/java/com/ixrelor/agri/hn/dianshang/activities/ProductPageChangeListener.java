/*
 * Keeps the three radio buttons in step with the fragment pager: selecting page 0, 1 or 2 checks
 * shopsRadio, sellRadio or buyRadio. The scroll callbacks are empty, so only the settled selection
 * has any effect. Any other position changes nothing.
 */
package com.ixrelor.agri.hn.dianshang.activities;

class ProductPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ShopProductActivity activity;

    ProductPageChangeListener(ShopProductActivity shopProductActivity) {
        this.activity = shopProductActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                this.activity.shopsRadio.setChecked(true);
                return;
            case 1:
                this.activity.sellRadio.setChecked(true);
                return;
            case 2:
                this.activity.buyRadio.setChecked(true);
                return;
            default:
                return;
        }
    }
}
