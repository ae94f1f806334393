/*
 * Turns gaining focus into a click: ShopBuyActivity.onClick runs with the container_price_min_max
 * view, while losing focus does nothing.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

import com.ixrelor.agri.hn.R;

class PriceFocusListener implements View.OnFocusChangeListener {
    final ShopBuyActivity activity;

    PriceFocusListener(ShopBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            activity.onClick(activity.findViewById(R.id.container_price_min_max));
    }
}
