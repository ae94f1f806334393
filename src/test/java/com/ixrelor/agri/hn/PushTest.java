/*
 * Drives the app's push receiver through Robolectric by sending it the broadcasts the push service
 * would send. `broadcast` delivers an intent to the app's own package and runs the main looper, so
 * the receiver has finished before the call returns. `push` builds a message broadcast from a JSON
 * payload. `notifications`, `shown` and `text` then find the notification that the message
 * produced. `open` fires the notification's content intent and reports the screen it started. Each
 * test checks one path: which screen each client type opens, that extras stay apart per
 * notification, the message-box back navigation, and storing and registering the client id.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dianshang.activities.ShopAnnounceNoteActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMessageActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopPurchaseActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopShowCotentActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopSupplyActivity;
import com.ixrelor.agri.hn.huinong.activities.NoteActivity;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The push receiver: messages as notifications, and the client id (huinong jobs 28, 29). */
public class PushTest extends JobTest {

	/** A broadcast as the push service sends it to the app. */
	static void broadcast(Intent extras) {
		Application app = RuntimeEnvironment.getApplication();
		// The package restriction keeps the broadcast to receivers inside the app under test;
		// without the idle on the next line, `onReceive` would still be queued when the caller
		// starts asserting.
		app.sendBroadcast(extras.setAction("com.igexin.sdk.action.PUSH").setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void push(String clienttype, String id, String link, String from, String title) throws Exception {
		// The JSON keys are the fields the receiver reads; `newsFrom` becomes the notification
		// title and ticker, and `title` becomes its body text, as the first test asserts.
		String payload = new JSONObject().put("clienttype", clienttype).put("id", id).put("link", link)
				.put("newsFrom", from).put("title", title).toString();
		// The message id is "m" plus the id, so pushes with different ids carry different message
		// ids; an empty id gives just "m".
		broadcast(new Intent().putExtra("action", 10001).putExtra("taskid", "t1").putExtra("messageid", "m" + id)
				.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
	}

	static List<Notification> notifications() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Returns every notification the shadow manager holds, in the order it keeps them, so it
		// counts one entry per push that was not replaced.
		return shadowOf(manager).getAllNotifications();
	}

	/** The notification showing this text. */
	static Notification shown(String text) {
		for (Notification n : notifications()) {
			// Matches on the body text, so the first notification with that text wins if two
			// pushes share a title.
			if (text.equals(text(n, Notification.EXTRA_TEXT))) {
				return n;
			}
		}
		// Fails the test rather than returning null, so callers can use the result without
		// checking it.
		throw new AssertionError("no notification " + text);
	}

	/** Taps the notification: the screen it starts. */
	static Intent open(Notification notification) throws Exception {
		// `send()` fires the pending intent the receiver attached; the looper idle delivers it
		// before `nextStarted` is asked for the started screen.
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		return nextStarted();
	}

	static String text(Notification notification, String key) {
		// Reads the value from the notification's extras bundle, as `text(n, EXTRA_TITLE)` reads
		// the title.
		return notification.extras.getCharSequence(key).toString();
	}

	@Test
	public void aPushedMessageOpensTheScreenItsTypeNames() throws Exception {
		// The five client types 3, 5, 4, 6 and 0 should each lead to a different screen; type 4
		// carries a link instead of an id.
		push("3", "17", "", "供求信息", "中牟大白菜大量上市");
		push("5", "21", "", "求购信息", "求购西瓜");
		push("4", "", "http://127.0.0.1/ad/app.html", "商城公告", "客户端新版本上线");
		push("6", "2", "", "商铺", "金果园上新");
		push("0", "9", "", "资讯", "夏季猪舍降温");
		// Five pushes give five notifications, so no push replaced an earlier one.
		assertEquals(5, notifications().size());
		Notification first = shown("中牟大白菜大量上市");
		assertEquals("供求信息", text(first, Notification.EXTRA_TITLE));
		assertEquals("供求信息", first.tickerText.toString());

		Intent supply = open(first);
		assertEquals(ShopSupplyActivity.class.getName(), supply.getComponent().getClassName());
		assertEquals("17", supply.getStringExtra("id"));
		// The client type string "3" arrives at the supply screen as the int extra `type` = 3.
		assertEquals(3, supply.getIntExtra("type", 0));
		Intent purchase = open(shown("求购西瓜"));
		assertEquals(ShopPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
		assertEquals("21", purchase.getStringExtra("id"));
		Intent note = open(shown("客户端新版本上线"));
		assertEquals(ShopAnnounceNoteActivity.class.getName(), note.getComponent().getClassName());
		// For type 4 the link, not the id, is what reaches the announcement screen.
		assertEquals("http://127.0.0.1/ad/app.html", note.getStringExtra("link"));
		Intent shop = open(shown("金果园上新"));
		assertEquals(ShopShowCotentActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("2", shop.getStringExtra("id"));
		Intent news = open(shown("夏季猪舍降温"));
		assertEquals(NoteActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("9", news.getStringExtra("id"));
	}

	@Test
	public void eachNotificationKeepsItsOwnExtras() throws Exception {
		// Both pushes share type 3 and differ only in id; if the two pending intents shared their
		// extras, both taps would yield the same id.
		push("3", "17", "", "供求信息", "中牟大白菜大量上市");
		push("3", "18", "", "供求信息", "红富士苹果");
		assertEquals(2, notifications().size());
		assertEquals("17", open(shown("中牟大白菜大量上市")).getStringExtra("id"));
		assertEquals("18", open(shown("红富士苹果")).getStringExtra("id"));
	}

	@Test
	public void aPushedMessageBoxNoteOpensTheMessageBoxAndBackGoesHome() throws Exception {
		// The message-box screen is opened with a logged-in user.
		login("test", "123456");
		push("2", "", "", "消息盒子", "您有新的消息");
		Intent box = open(shown("您有新的消息"));
		assertEquals(ShopMessageActivity.class.getName(), box.getComponent().getClassName());
		// the main page is not running (it clears is_login when it closes)
		PrefsUtil.setBoolean(RuntimeEnvironment.getApplication(), "is_login", false);
		// The screen is built from the very intent the notification started, so it sees the same
		// extras the receiver set.
		ShopMessageActivity messages = Robolectric.buildActivity(ShopMessageActivity.class, box).setup().get();
		// The screen opens on its read tab.
		assertTrue(((RadioButton) messages.findViewById(R.id.radiobtn_read)).isChecked());
		messages.findViewById(R.id.btn_shop_left).performClick();
		// With `is_login` cleared, the left button starts the main page and finishes the message
		// screen rather than just closing it.
		assertEquals(ShopMainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(messages.isFinishing());
	}

	@Test
	public void storesTheClientIdAndRegistersItWithTheServer() throws Exception {
		start();
		// Action 10002 carries the client id instead of a message payload.
		broadcast(new Intent().putExtra("action", 10002).putExtra("clientid", "cid-4711"));
		assertEquals("cid-4711", PrefsUtil.getString(RuntimeEnvironment.getApplication(), "clientid", null));
		// Registration with the server happens off the main thread, so the test waits for the test
		// server to list the device rather than checking at once.
		assertTrue(waitFor(() -> server.hasDevice("cid-4711")));
	}
}
