/*
 * Reacts to push broadcasts according to the "action" extra. For a message (10001), it reports a
 * receipt, parses the byte payload as JSON, picks the screen to open from its clienttype, and
 * posts a status-bar notification through showNotification. For a new client id (10002), it saves
 * the id in preferences, signs it together with the device token through BaseActivity.instance,
 * and sends it with TradeApi.signIn, whose reply goes to ClientIdResponseHandler. The static
 * BaseActivity.notificationId counter gives each notification its id and PendingIntent request
 * code.
 */
package com.ixrelor.agri.hn.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.activities.ShopAnnounceNoteActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMessageActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopPurchaseActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopShowCotentActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSupplyActivity;
import com.ixrelor.agri.hn.huinong.activities.NoteActivity;
import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiPushReceiver extends BroadcastReceiver {
	
	/**
	 * Builds a legacy Notification with default sound, vibration and lights, ties it to the given
	 * intent and posts it; title becomes both the ticker text and the heading.
	 */
	public void showNotification(Context context, String title, String content, Intent intent) {  
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);  
          
        Notification notification = new Notification();//创建一个Notification对象  
        notification.defaults=Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  
        notification.icon = R.drawable.icon;//指定显示在状态栏中的图标  
        notification.when = System.currentTimeMillis();//指定设置通知时间,设置时间为当前系统时间   
        notification.tickerText = title;//指定在状态栏通知滚动条上显示的信息  
          
        // The request code is the counter plus one, so each notification gets its own
        // PendingIntent. Android treats intents that differ only in extras as equal, so a repeated
        // request code would hand back the earlier PendingIntent with the earlier extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, BaseActivity.notificationId + 1, intent, PendingIntent.FLAG_IMMUTABLE);//在PendingIntent上绑定Intent对象,使其指向一个新的Activity  
        notification.setLatestEventInfo(context, title, content, pendingIntent);
        BaseActivity.notificationId = BaseActivity.notificationId + 1;
        // The counter is raised before notify and again after it, so each call advances it by two:
        // from 4, the request code and the notification id are both 5, and the counter ends at 6.
        manager.notify(BaseActivity.notificationId++, notification);//发送一个通知到通知列表  
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

	    // Actions other than these two cases are ignored.
	    switch (bundle.getInt("action")) {
	    case 10001:
	      // 获取透传（payload）数据
	      byte[] payload = bundle.getByteArray("payload");
	      String taskid = bundle.getString("taskid");
	      String messageid = bundle.getString("messageid");

	      // 上报回执
	      PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

	      if (payload != null) {
	        // Decodes the bytes with the platform default charset.
	        String data = new String(payload);
	        Intent notificationIntent = new Intent();
	        try {
	        	JSONObject jsondata = new JSONObject(data);
	        	// clienttype picks the screen: 0 or 1 opens NoteActivity, 2 ShopMessageActivity, 3
	        	// and 7 ShopSupplyActivity, 5 and 8 ShopPurchaseActivity (both with type 3 and the
	        	// item id), 4 and 9 ShopAnnounceNoteActivity with a link, and 6
	        	// ShopShowCotentActivity; each branch also copies clienttype into the extras.
	        	if (jsondata.getString("clienttype").equals("0") || jsondata.getString("clienttype").equals("1")) {
	        		notificationIntent.setClass(context, NoteActivity.class);
	                notificationIntent.putExtra("id", jsondata.getString("id"));
	                notificationIntent.putExtra("clienttype", jsondata.getString("clienttype"));
	        	} else if (jsondata.getString("clienttype").equals("2")) {
	        		notificationIntent.setClass(context, ShopMessageActivity.class); 
		            notificationIntent.putExtra("clienttype", jsondata.getString("clienttype"));
	        	} else if (jsondata.getString("clienttype").equals("3")) {
	        		notificationIntent.setClass(context, ShopSupplyActivity.class); 
		            notificationIntent.putExtra("type", 3);
		            notificationIntent.putExtra("id", jsondata.getString("id"));
		            notificationIntent.putExtra("clienttype", jsondata.getString("clienttype"));
	        	} else if (jsondata.getString("clienttype").equals("4")) {
	        		notificationIntent.setClass(context, ShopAnnounceNoteActivity.class);
	        		notificationIntent.putExtra("link", jsondata.getString("link"));
	        		notificationIntent.putExtra("clienttype", jsondata.getString("clienttype"));
	        	} else if (jsondata.getString("clienttype").equals("5")) {
	        		notificationIntent.setClass(context, ShopPurchaseActivity.class); 
	        		notificationIntent.putExtra("type", 3);
	                notificationIntent.putExtra("id", jsondata.getString("id"));
	                notificationIntent.putExtra("clienttype", jsondata.getString("clienttype"));
	        	} else if (jsondata.getString("clienttype").equals("6")) {
	        		notificationIntent.setClass(context, ShopShowCotentActivity.class);
	        		notificationIntent.putExtra("id", jsondata.getString("id"));
	                notificationIntent.putExtra("clienttype", jsondata.getString("clienttype"));
	        	} else if (jsondata.getString("clienttype").equals("7")) {
	        		notificationIntent.setClass(context, ShopSupplyActivity.class); 
	                notificationIntent.putExtra("type", 3);
	                notificationIntent.putExtra("id", jsondata.getString("id"));
	                notificationIntent.putExtra("clienttype", jsondata.getString("clienttype"));
	        	} else if (jsondata.getString("clienttype").equals("8")) {
	        		notificationIntent.setClass(context, ShopPurchaseActivity.class);
	        		notificationIntent.putExtra("type", 3);
	                notificationIntent.putExtra("id", jsondata.getString("id"));
	                notificationIntent.putExtra("clienttype", jsondata.getString("clienttype"));
	        	} else if (jsondata.getString("clienttype").equals("9")) {
	        		notificationIntent.setClass(context, ShopAnnounceNoteActivity.class);
	        		notificationIntent.putExtra("link", jsondata.getString("link"));
	        		notificationIntent.putExtra("clienttype", jsondata.getString("clienttype"));
	        	}
	            // newsFrom becomes the notification heading and title its body text. If any key
	            // read here or above is missing, getString throws, the catch below logs it, and no
	            // notification is posted.
	            this.showNotification(context, jsondata.getString("newsFrom"), jsondata.getString("title"), notificationIntent);  
	        } catch (JSONException e) {
	        	e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
	      }

	      break;

	    case 10002:
	      // 获取ClientID(CID)，上传到服务器
		   try {
			      String cid = bundle.getString("clientid");
			      // A null or empty id skips both saving and sign-in.
			      if (null != cid && !cid.equals("")) {
				        // The id is saved before the request, so it stays stored even if signing
				        // or the request fails.
				        PrefsUtil.setString(context, "clientid", cid);
			        	Map<String,String> map = new HashMap<String,String>();
				        // If BaseActivity.instance is not set yet, the NullPointerException lands
				        // in the catch below, and the id is saved but not sent.
				        map.put("devicetoken", BaseActivity.instance.getDoubleHashedDeviceId());
				        map.put("clientid", cid);
				        // The signature covers both map entries, though signIn receives only the
				        // client id and the signature.
				        String sign = BaseActivity.instance.signParams(map);
				        TradeApi.signIn(cid, sign, new ClientIdResponseHandler(this));
			      }
		    } catch (Exception e) {
			      e.printStackTrace();
			}
			    
		  break; 
	    }
	}

}
