/*
 * Opens ShopPurchaseActivity for the tapped product in ProductListFragment.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelor.agri.hn.dianshang.activities.ShopPurchaseActivity;
import com.ixrelor.agri.hn.dianshang.model.ShopProduct;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final ProductListFragment fragment;

    ProductItemClickListener(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position is one ahead of items, so row 1 opens items[0]. The "id" extra is getType(),
        // which ProductListHandler fills from the reply's "id"; issupply 0 and type 3 are sent
        // with it.
        fragment.startActivity(new Intent(
                fragment.getActivity(),
                ShopPurchaseActivity.class)
                .putExtra("id", ((ShopProduct) fragment.items.get(position - 1)).getType())
                .putExtra("issupply", 0)
                .putExtra("type", 3));
    }
}
