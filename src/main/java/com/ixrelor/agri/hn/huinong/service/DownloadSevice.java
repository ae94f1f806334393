/*
 * Runs as a started service that downloads one file per start request. onStartCommand stores the
 * file name in fileName and hands the "address" extra to a new DownloadTask with the start id. The
 * task reads fileName in its constructor, so the field must be set first, and it calls
 * showNotification back on this service when the download ends.
 */
package com.ixrelor.agri.hn.huinong.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixrelor.agri.hn.R;

public class DownloadSevice extends Service{

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	
	String fileName = null;
	@Override
	public  int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null){
			String address = intent.getExtras().getString("address");
			// Keeps the text after the last slash, so "files/app.apk" gives "app.apk"; with no
			// slash lastIndexOf is -1 and the whole trimmed address is used.
			fileName = address.substring(address.lastIndexOf("/")+1).trim();
			DownloadTask task = new DownloadTask(this, startId);
			task.execute(address);
		}
		return super.onStartCommand(intent, flags, startId);
	}	
	
	/**
	 * 通知栏
	 * @param showTxt
	 */
	final void showNotification(String showTxt,String contentText,Intent i) {
		NotificationManager notifyMgr =(NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
		Notification notify = new Notification();
		// FLAG_AUTO_CANCEL removes the notification when it is tapped, and FLAG_NO_CLEAR keeps it
		// out of clear-all.
		notify.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_AUTO_CANCEL;
		notify.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		notify.icon = R.drawable.icon;
		notify.when = System.currentTimeMillis();// 设置时间发生时间
		notify.tickerText = showTxt;
		// 设置通知的事件消息
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,i, PendingIntent.FLAG_IMMUTABLE);
		notify.setLatestEventInfo(this, showTxt, contentText, contentIntent);
		// The id is always 0, so each new notification replaces the previous one.
		notifyMgr.notify(0, notify);
	}
	
}
