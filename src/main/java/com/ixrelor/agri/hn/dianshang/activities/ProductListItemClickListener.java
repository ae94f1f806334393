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
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
        // Row 0 keeps the current name and id, so it refreshes with the parent's choice. Every row
        // refreshes and then closes the popup.
        if (i != 0) {
            ((TextView) this.priceList.findViewById(R.id.textview_product))
                    .setText(((ShopContact) this.priceList.pendingProducts
                            .get(i)).getName());
            this.priceList.id = ((ShopContact) this.priceList.pendingProducts
                    .get(i)).getCount();
        }
        this.priceList.refreshPrices();
        this.priceList.productPopup.dismiss();
    }
}
