/*
 * Reads a view name and a target from the map given at construction and passes both to the product
 * activity's openTarget when clicked. The map is read on each click, not when the listener is
 * built, so later changes to its entries take effect.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

import java.util.HashMap;

class ProductAdClickListener implements View.OnClickListener {
    final ShopProductActivity activity;
    final HashMap params;

    ProductAdClickListener(ShopProductActivity shopProductActivity,
                     HashMap hashMap) {
        this.activity = shopProductActivity;
        this.params = hashMap;
    }

    @Override
    public void onClick(View v) {
        // For the view_name "link" the target is linkurl; for any other view_name it is view_parm.
        // A missing key throws NullPointerException.
        String viewName = this.params.get("view_name").toString().trim();
        // view_name is read and trimmed a second time for the comparison, so a stored value of "
        // link " still matches "link" and selects linkurl.
        String target = this.params.get("view_name").toString().trim().equals(
                "link") ? this.params.get("linkurl").toString()
                .trim() : this.params.get("view_parm").toString().trim();
        this.activity.openTarget(viewName, target);
    }
}
