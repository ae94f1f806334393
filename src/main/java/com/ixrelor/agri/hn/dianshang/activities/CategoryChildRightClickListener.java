/*
 * Handles taps on the right cell of a two-column category row: it stores that item as
 * selectedProduct before the product list is opened.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

import com.ixrelor.agri.hn.dianshang.model.ShopContact;

import java.util.List;

class CategoryChildRightClickListener implements android.view.View.OnClickListener {

    final CategoryExpandableAdapter adapter;
    final List list;
    final int position;

    CategoryChildRightClickListener(CategoryExpandableAdapter categoryExpandableAdapter, List list, int position)
    {
        adapter = categoryExpandableAdapter;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // The right cell of row n is item 2n+1, so row 2 picks index 5. This listener is only
        // attached when that index exists.
        adapter.activity.selectedProduct = (ShopContact)list.get(1 + position * 2);
        adapter.activity.openProductList();
    }
}
