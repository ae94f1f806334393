/*
 * Handles a pick in the first list of ShopPriceList's product popup. Row 0 resets id to 0 and the
 * label to 按产品, refreshes prices and closes the popup. Any other row shows that product's name and
 * sets id from it. It then passes productLists[1], pendingProducts and the product's lft and rgt
 * to fillCategoriesByRange, and it leaves the popup open.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dianshang.model.ShopContact;

class ProductMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ShopPriceList priceList;

    ProductMenuItemClickListener(ShopPriceList shopPriceList) {
        this.priceList = shopPriceList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // productLists[1] is cleared on every pick, so after a row 0 pick it stays empty.
        this.priceList.productLists[1].setAdapter(null);
        if (position == 0) {
            this.priceList.id = 0;
            ((TextView) this.priceList.findViewById(R.id.textview_product))
                    .setText("按产品");
            this.priceList.refreshPrices();
            this.priceList.productPopup.dismiss();
            return;
        }
        ((TextView) this.priceList.findViewById(R.id.textview_product))
                .setText(((ShopContact) this.priceList.selectedProducts
                        .get(position)).getName());
        // id is taken from getId() before the children load, so a refresh without a child pick
        // uses the parent's id.
        this.priceList.id = ((ShopContact) this.priceList.selectedProducts
                .get(position)).getId();
        this.priceList
                .fillCategoriesByRange(this.priceList, this.priceList.productLists[1],
                        this.priceList.pendingProducts,
                        ((ShopContact) this.priceList.selectedProducts
                                .get(position)).getLft(),
                        ((ShopContact) this.priceList.selectedProducts
                                .get(position)).getRgt());
    }
}
