package com.ixrelor.agri.hn.huinong.activities;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Image load callbacks for TopicListAdapter. Every callback ignores its arguments, so no load
 * outcome changes anything here.
 */
class ImageLoadListener implements com.b.a.b.f.a
{
	final TopicListAdapter holder;
	
	ImageLoadListener(TopicListAdapter infoactivity)
	{
		holder = infoactivity;
	}

	@Override
    public void a(String imageUri, View view)
	{
		
	}

	@Override
    public void a(String imageUri, View view, com.b.a.b.a.b failReason)
	{
		switch (failReason.a())
		{
			default:
				return;
		}
	}

	@Override
    public void a(String imageUri, View view, final Bitmap loadedImage)
	{	
	}

	@Override
    public void b(String arg0, View arg1)
	{
	}
	
}
