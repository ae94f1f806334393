/*
 * Shows one news item in a WebView with JavaScript on. The item's id comes from the "id" intent
 * extra and is fetched through NewsApi. Collect needs "login_status" to be true and otherwise
 * offers a login dialog. Share sends the current title and shareUrl. The hardware back key takes
 * the same path as the back button, and closing the page records a click event when zixunId is
 * set.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.LiveViewApi;
import com.ixrelor.agri.hn.dao.NewsApi;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;

public class NoteActivity extends BaseActivity {

	WebView webView = null;

	private String noteId = null;
	String zixunId = null;

	/**
	 * These stay null until assigned, and collect and share send whatever they hold at click time.
	 */
	String title = null;
	String summary = null;
	String shareUrl = null;

	private void initViews() {
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new NoteChromeClient(this));

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_colloect).setOnClickListener(this);
	}

	private void loadNote() {
		NewsApi.getNewsDetail(noteId, new NoteContentHandler(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			// "is_login" defaults to true, so the shop main screen opens before finishing only
			// when it was stored as false.
			if (!PrefsUtil.getBoolean(this, "is_login", true)) {
				startActivity(new Intent(this, ShopMainActivity.class));
			}
			finish();
			break;
		case R.id.btn_colloect: {
			if (PrefsUtil.getBoolean(this, "login_status", false)) {
				LiveViewApi.collectNews(PrefsUtil.getString(this, "userid",
						""), title, summary, noteId,
						new NoteMessageHandler(this));
			} else {
				new AlertDialog.Builder(this)
						.setMessage("亲，请登录收藏~")
						.setPositiveButton("确定",
								new LoginRedirectListener(this))
						.setNegativeButton("取消", new DialogCancelListener(this))
						.show();
			}
			break;
		}
		case R.id.btn_share:
			// The title is passed both as the share title and as its text.
			shareContent(this, title, title, shareUrl);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note);
		initViews();
		// With no extras, noteId stays null and loadNote still sends the request with it.
		if (getIntent() != null && getIntent().getExtras() != null)
			noteId = getIntent().getExtras().getString("id");
		loadNote();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (zixunId != null) {
			recordEvent(this, "zixunonclick", zixunId);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is routed through onClick, so the shop-redirect rule applies to both,
			// and returning true stops the default finish.
			onClick(findViewById(R.id.btn_back));
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
