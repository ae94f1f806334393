/*
 * Base activity for screens that show the signed-in user's name and round head picture. onCreate
 * builds the image display options. bindUserView then fills the views from stored preferences, or
 * makes the user area open the login screen when no login is recorded.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.view.CircleImageView;

public abstract class UserHeaderActivity extends BaseActivity {
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	private DisplayImageOptions displayOptions = null;
	
	/**
	 * Must run after onCreate, because displayOptions stays null until then. The login flag is
	 * read through this activity, while the name and picture are read through the passed context.
	 */
	protected void bindUserView(Context context, TextView userNameText, 
			CircleImageView userHeadImage, View userView) {
		
		if (PrefsUtil.getBoolean(this, "login_status", false)) {
			userNameText.setText(PrefsUtil.getString(context, "username", ""));
			// An unset headpic gives an empty URI, which shows the shop_menu_user drawable, as a
			// failed load also does.
			imageLoader.displayImage(
					PrefsUtil.getString(context, "headpic",
							""), userHeadImage, displayOptions,
					new UserHeadImageListener(this));
		} else {
			userView.setOnClickListener(new LoginClickListener(this, context));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(300))
				.showImageOnFail(getResources().getDrawable(R.drawable.shop_menu_user))
				.showImageForEmptyUri(getResources().getDrawable(R.drawable.shop_menu_user))
				.build();
	}

}
