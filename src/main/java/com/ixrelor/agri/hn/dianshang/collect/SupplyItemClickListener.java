/*
 * Opens ShopSupplyActivity for the tapped entry of SupplyGridFragment.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelor.agri.hn.dianshang.activities.ShopSupplyActivity;
import com.ixrelor.agri.hn.dianshang.model.ShopGoods;

class SupplyItemClickListener implements AdapterView.OnItemClickListener {
    final SupplyGridFragment fragment;

    SupplyItemClickListener(SupplyGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes items directly. The "id" extra is the entry's getType(), sent with
        // issupply 1 (the product list sends 0) and type 3.
        fragment.startActivity(new Intent(
                fragment.getActivity(),
                ShopSupplyActivity.class)
                .putExtra("id", ((ShopGoods) fragment.items.get(position)).getType())
                .putExtra("issupply", 1)
                .putExtra("type", 3));
    }
}
