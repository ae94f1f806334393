/*
 * Handles a pick in a product list of ShopPriceList's popup. Any row except 0 sets the product
 * label and priceList.id from pendingProducts at that row. Every pick, row 0 included, then
 * refreshes prices and closes the popup. A row 0 pick therefore keeps the id and label that were
 * already set.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dianshang.model.ShopContact;

class ProductListItemClickListener implements AdapterView.OnItemClickListener {
    final ShopPriceList priceList;

    ProductListItemClickListener(ShopPriceList shopPriceList) {
        this.priceList = shopPriceList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position != 0) {
            ((TextView) this.priceList.findViewById(R.id.textview_product))
                    .setText(((ShopContact) this.priceList.pendingProducts
                            .get(position)).getName());
            this.priceList.id = ((ShopContact) this.priceList.pendingProducts
                    .get(position)).getId();
        }
        this.priceList.refreshPrices();
        this.priceList.productPopup.dismiss();
    }
}
