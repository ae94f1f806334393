package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

/**
 * This is the load callback for ad images; onLoadingFailed() gets the failure reason for imageUri.
 */
class AdImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final ShopProductActivity activity;

    AdImageLoadListener(ShopProductActivity shopProductActivity) {
        this.activity = shopProductActivity;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                  com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        switch (failReason.getType()) {
            default:
        }
    }
}
