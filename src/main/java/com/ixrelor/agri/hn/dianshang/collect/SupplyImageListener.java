/*
 * Loading callback created for each grid image request. It keeps the adapter that made it and
 * overrides only the failure callback.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.view.View;

/**
 * 供应所有图片的加载监听器
 *
 */
class SupplyImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
    final ShopSupplyAdapter adapter;

    SupplyImageListener(ShopSupplyAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    /**
     * 图片加载失败时回调，目前不做处理
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason)
    {
        // Every failure type reaches the default branch, so a failed load does nothing here.
        switch(reason.getType())
        {
            default:
                break;
        }
    }
}
