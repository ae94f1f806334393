package com.ixrelor.agri.hn.dianshang.collect;

import android.view.View;

/**
 * 供应所有图片的加载监听器
 *
 */
class SupplyImageListener extends com.b.a.b.f.c
{
    final ShopSupplyAdapter adapter;

    SupplyImageListener(ShopSupplyAdapter shopsupplyadapter)
    {
        super();
        adapter = shopsupplyadapter;
    }

    /**
     * 图片加载失败时回调，目前不做处理
     */
    @Override
    public void a(String s, View view, com.b.a.b.a.b reason)
    {
        // Every failure reason falls to the empty default, so a failed image is left as it is.
        switch(reason.a())
        {
            default:
                break;
        }
    }
}
