/*
 * Shows one live picture in a WebView and lets a logged-in user like or collect it. The picture id
 * and publish time come from the launching intent, and onCreate loads the page and, when online
 * and logged in, fetches the like state. Each button checks the login_status preference, then the
 * network, then the local hasZan or hasCollected flag before calling LiveViewApi with the stored
 * user id. Replies go to response handlers that are given this activity, and this class itself
 * only reads the two flags.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.LiveViewApi;
import com.ixrelor.agri.hn.dao.NetworkUtil;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.view.TopLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LivePictureNoteActivity extends BaseActivity {

	private String pictureId = null;
	private String publishTime = null;
	boolean hasZan = false;
	boolean hasCollected = false;

	private void addZan() {
		LiveViewApi.likeLiveView(PrefsUtil.getString(this, "userid", ""), pictureId, new PictureZanResponseHandler(this));
	}
	
	private void addCollect() {
		LiveViewApi.collectInfo(PrefsUtil.getString(this, "userid", ""), pictureId, publishTime, new PictureCollectResponseHandler(this));
	}
	
	private void loadLikeState() {
		LiveViewApi.getLiveViewStatus(PrefsUtil.getString(this, "userid", ""), pictureId, new PictureStatusResponseHandler(this));
	}
	
	private void showLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
		.setTitle("提示").setMessage("请先登录，在进行操作")
        .setPositiveButton("去登陆", new LoginDialogClickListener(this))
        .setNegativeButton("取消", new CancelDialogClickListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_zan:
			if (PrefsUtil.getBoolean(this, "login_status", false)) {
				if (NetworkUtil.isNetworkConnected(this)) {
					// If already liked, a toast is shown instead of sending again; the flag starts
					// false, so before any state reply a logged-in, online tap always sends the
					// request.
					if (!hasZan) {
						addZan();
					} else {
						ToastUtil.showToast(this, "您已赞过");
					}
				} else {
					NetworkUtil.openNetworkSettings(this);
				}
			} else {
				showLoginDialog();
			}
			break;
		case R.id.layout_collect:
			if (PrefsUtil.getBoolean(this, "login_status", false)) {
				if (NetworkUtil.isNetworkConnected(this)) {
					if (!hasCollected) {
						addCollect();
					} else {
						ToastUtil.showToast(this, "您已收藏");
					}
				} else {
					NetworkUtil.openNetworkSettings(this);
				}
			} else {
				showLoginDialog();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_picture_note);
		// Without extras, pictureId and publishTime stay null and no page loads, though the
		// buttons are still wired.
		if (getIntent() != null && getIntent().getExtras() != null) {
			pictureId = getIntent().getExtras().getString("id");
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
			// publish_time is in seconds and is turned into milliseconds for Date, so 60 becomes
			// 60000; the formatted text is sent with the collect request.
			publishTime = df.format(new Date(getIntent().getExtras().getLong("publish_time") * 1000L));
		    WebView webView = (WebView) findViewById(R.id.webView);
		    webView.getSettings().setJavaScriptEnabled(true);
		    webView.loadUrl("http://mapi.vendor.example/huinong/2/shareview?img_id=" + pictureId);
		}
		
		TopLayout topLayout = (TopLayout) findViewById(R.id.topLayout);
		topLayout.setOnTopLayoutListener(this);		

		findViewById(R.id.layout_zan).setOnClickListener(this);
		findViewById(R.id.layout_collect).setOnClickListener(this);
		
		// When offline, the app opens network settings and skips the state request, so both flags
		// stay false.
		if (NetworkUtil.isNetworkConnected(this)) {
			if (PrefsUtil.getBoolean(this, "login_status", false)) {
				loadLikeState();
			}
		} else {
			NetworkUtil.openNetworkSettings(this);
		}
	}
}
