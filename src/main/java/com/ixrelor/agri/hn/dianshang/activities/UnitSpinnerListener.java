/*
 * Records the unit chosen in ShopBuyActivity's spinner. The selected position indexes
 * alist_type_1, and that row's unitid is trimmed, parsed and stored in buyUnitType2Pos. Clearing
 * the selection leaves the old value in place.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class UnitSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ShopBuyActivity activity;

    UnitSpinnerListener(ShopBuyActivity shopBuyActivity) {
        this.activity = shopBuyActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                               long id) {
        // This stores the row's unitid, not the position. A missing or non-numeric unitid throws
        // here.
        this.activity.buyUnitType2Pos = Integer.parseInt(((HashMap)this.activity.alist_type_1.get(position)).get("unitid").toString().trim());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
