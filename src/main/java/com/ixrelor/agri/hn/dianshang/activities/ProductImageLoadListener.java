package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

/**
 * This is the load callback for product images; a() gets the failure reason for imageUri.
 */
class ProductImageLoadListener extends com.b.a.b.f.c {
    final ShopProductActivity activity;

    ProductImageLoadListener(ShopProductActivity shopProductActivity) {
        this.activity = shopProductActivity;
    }

    @Override
    public void a(String imageUri, View view,
                  com.b.a.b.a.b failReason) {
        switch (failReason.a()) {
            default:
        }
    }
}
