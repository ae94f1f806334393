/*
 * Shows a web page from the intent's "link" extra, and makes the title bar's left button and the
 * hardware back key leave the screen the same way, opening the shop main screen first when the
 * stored "is_login" flag reads false.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.view.TopLayout;

public class ShopAnnounceNoteActivity extends BaseActivity {

	private WebView	webView	= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announce_note);
		TopLayout topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);

		webView = (WebView) findViewById(R.id.webView);

		// With no intent or no extras, nothing is loaded and the web view stays blank.
		if (getIntent() != null && getIntent().getExtras() != null) {
			webView.loadUrl(getIntent().getExtras().getString("link"));
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 返回按钮
	 * */
	@Override
	public void onLeftClick() {
		if (!PrefsUtil.getBoolean(this, "is_login", true)) {
			startActivity(new Intent(this, ShopMainActivity.class));
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through onLeftClick so the login check also runs here; other keys keep the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onLeftClick();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
