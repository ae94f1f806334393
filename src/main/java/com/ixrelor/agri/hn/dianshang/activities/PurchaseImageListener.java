package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

/**
 * Load callback for the purchase detail image; only the failure callback is overridden here.
 */
class PurchaseImageListener extends com.b.a.b.f.c
{
	final PurchaseDetailResponseHandler detailHandler;
	
	PurchaseImageListener(PurchaseDetailResponseHandler handler)
	{
		detailHandler = handler;
	}
	
	// 图片加载失败时，各失败类型均不做处理
	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b failReason)
	{
		switch (failReason.a())
		{
		default:
			break;
		}
	}
}
