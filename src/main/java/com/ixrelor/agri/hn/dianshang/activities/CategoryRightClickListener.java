/*
 * Handles a tap on the right cell of a two-product row in the category menu. Row position maps to
 * list index 2×position+1, so row 3 picks item 7. The chosen ShopContact becomes the activity's
 * product before reloadAll runs.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

import com.ixrelor.agri.hn.dianshang.model.ShopContact;

import java.util.List;

class CategoryRightClickListener implements View.OnClickListener {
    final ProductCategoryExpandableAdapter adapter;
    final List items;
    final int position;

    CategoryRightClickListener(
            ProductCategoryExpandableAdapter productCategoryExpandableAdapter,
            List list, int i) {
        this.adapter = productCategoryExpandableAdapter;
        this.items = list;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.product = (ShopContact) this.items.get((this.position * 2) + 1);
        this.adapter.activity.reloadAll();
    }
}
