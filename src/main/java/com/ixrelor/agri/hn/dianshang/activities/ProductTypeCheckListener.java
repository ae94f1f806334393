/*
 * Reacts to the product-type radio group. The checked button's text gets the checked color, and
 * the other two get the unchecked color. The fragment pager then moves to the matching page: shops
 * to 0, sell to 1, buy to 2. Sell sets supplyFlag to true and buy sets it to false. Shops leaves
 * it at its last value, so after sell and then shops it is still true. Unknown ids do nothing.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.RadioGroup;

import com.ixrelor.agri.hn.R;

class ProductTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ShopProductActivity activity;

    ProductTypeCheckListener(ShopProductActivity shopProductActivity) {
        this.activity = shopProductActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radiobtn_shops:
                // All three colors are set on every change, so no button keeps the checked color
                // from an earlier pick.
                this.activity.buyRadio.setTextColor(this.activity.getResources().getColor(
                        R.color.radio_textcolor_no_checked_product_shops));
                this.activity.shopsRadio.setTextColor(this.activity.getResources().getColor(
                        R.color.radio_textcolor_checked_product_shops));
                this.activity.sellRadio.setTextColor(this.activity.getResources().getColor(
                        R.color.radio_textcolor_no_checked_product_shops));
                this.activity.viewPager.setCurrentItem(0);
                return;
            case R.id.radiobtn_sell:
                this.activity.buyRadio.setTextColor(this.activity.getResources().getColor(
                        R.color.radio_textcolor_no_checked_product_shops));
                this.activity.shopsRadio.setTextColor(this.activity.getResources().getColor(
                        R.color.radio_textcolor_no_checked_product_shops));
                this.activity.sellRadio.setTextColor(this.activity.getResources().getColor(
                        R.color.radio_textcolor_checked_product_shops));
                this.activity.viewPager.setCurrentItem(1);
                // supplyFlag is set only after setCurrentItem returns, so any page callbacks run
                // inside that call still see the old value.
                this.activity.supplyFlag = true;
                return;
            case R.id.radiobtn_buy:
                this.activity.buyRadio.setTextColor(this.activity.getResources().getColor(
                        R.color.radio_textcolor_checked_product_shops));
                this.activity.shopsRadio.setTextColor(this.activity.getResources().getColor(
                        R.color.radio_textcolor_no_checked_product_shops));
                this.activity.sellRadio.setTextColor(this.activity.getResources().getColor(
                        R.color.radio_textcolor_no_checked_product_shops));
                this.activity.viewPager.setCurrentItem(2);
                this.activity.supplyFlag = false;
                return;
            default:
        }
    }
}
