/*
 * Image-loading callback tied to a TopicListAdapter that reacts to no event: start, completion and
 * cancellation have empty bodies, and a failure of any type just returns, so nothing here changes
 * the view or the adapter.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.graphics.Bitmap;
import android.view.View;
import com.ixrelor.agri.hn.huinong.fragments.TopicListAdapter;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{
	final TopicListAdapter holder;
	
	ImageLoadListener(TopicListAdapter adapter)
	{
		holder = adapter;
	}

	@Override
    public void onLoadingStarted(String imageUri, View view)
	{
		
	}

	@Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason)
	{
		switch (failReason.getType())
		{
			default:
				return;
		}
	}

	@Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage)
	{	
	}

	@Override
    public void onLoadingCancelled(String imageUri, View view)
	{
	}
	
}
