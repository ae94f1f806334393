/*
 * Image-loading listener for the purchase detail image. It keeps the detail handler, but its
 * failure switch has only an empty default, so it reacts to no event.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

class PurchaseImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
	final PurchaseDetailResponseHandler detailHandler;
	
	PurchaseImageListener(PurchaseDetailResponseHandler handler)
	{
		detailHandler = handler;
	}
	
	// 图片加载失败时，各失败类型均不做处理
	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason)
	{
		switch (failReason.getType())
		{
		default:
			break;
		}
	}
}
