package com.ixrelor.agri.hn.huinong.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.view.CircleImageView;

public abstract class UserHeaderActivity extends BaseActivity {
	
	private g_2 imageLoader = g_2.a();
	
	private d_2 displayOptions = null;
	
	protected void bindUserView(Context context, TextView userNameText, 
			CircleImageView userHeadImage, View userView) {
		
		if (PrefsUtil.getBoolean2(this, "login_status", false)) {
			userNameText.setText(PrefsUtil.getString2(context, "username", ""));
			imageLoader.a(
					PrefsUtil.getString2(context, "headpic",
							""), userHeadImage, displayOptions,
					new UserHeadImageListener(this));
		} else {
			userView.setOnClickListener(new LoginClickListener(this, context));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		displayOptions = new f_2().a(true).b(true)
				.a(com.b.a.b.a.e.EXACTLY)
				.a(Bitmap.Config.RGB_565).a(new com.b.a.b.c.b(300))
				.c(getResources().getDrawable(R.drawable.shop_menu_user))
				.b(getResources().getDrawable(R.drawable.shop_menu_user))
				.a();
	}

}
