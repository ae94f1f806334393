/*
 * Exercises the chat screen against the stub server: sending trimmed text, refusing empty text or
 * a missing network, recording voice by holding the talk button, and playing a sent clip.
 * recordVoice writes the clip files the app will look for and returns their paths, and the
 * playback test checks that the player used one of them.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrelor.agri.hn.dao.StoragePaths;
import com.ixrelor.agri.hn.dianshang.activities.ShopLiaoyiliaoActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Chat: text and voice messages, playing a voice message (personal jobs 23-25). */
public class ChatTest extends JobTest {

	static ShopLiaoyiliaoActivity chat() {
		// Built without the main page, so callers log in first.
		return Robolectric.buildActivity(ShopLiaoyiliaoActivity.class).setup().get();
	}

	static ListView list(ShopLiaoyiliaoActivity chat) {
		return (ListView) chat.findViewById(android.R.id.list);
	}

	static View row(ShopLiaoyiliaoActivity chat, int position) {
		// Asks the adapter for a fresh row view rather than the one on screen, so it works before
		// the list is laid out.
		return list(chat).getAdapter().getView(position, null, list(chat));
	}

	static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, at point (1,1) with no meta keys, one event per
		// call.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	/** Holds the talk button for two ticks of the countdown and releases it. */
	static List<String> recordVoice(ShopLiaoyiliaoActivity chat) throws Exception {
		// The speak icon switches input from the text box to the talk button.
		chat.findViewById(R.id.imageview_speak).performClick();
		View talk = chat.findViewById(R.id.textview_speak);
		long before = System.currentTimeMillis();
		touch(talk, MotionEvent.ACTION_DOWN);
		long after = System.currentTimeMillis();
		// Robolectric's recorder writes nothing: the clip goes where the app named it (music/<time>.amr).
		List<String> clips = new ArrayList<>();
		// The app names the clip after the second of the press, which may fall anywhere between
		// before and after, so a file is written for every whole second in that span. With before
		// at 12.900 s and after at 13.050 s, t takes 12.000 and 13.000, giving two files.
		for (long t = before / 1000 * 1000; t <= after; t += 1000) {
			File clip = new File(StoragePaths.huinongDir + "/music/"
					+ new SimpleDateFormat("yyyyMMddhhmmss").format(new Date(t)) + ".amr");
			Files.write(clip.toPath(), "#!AMR\n".getBytes());
			clips.add(clip.getPath());
		}
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		TextView seconds = (TextView) popup.getContentView().findViewById(R.id.text_minute);
		// Waiting for the countdown to show 59秒 holds the press long enough for the clip to be
		// sent, unlike the immediate release in aTooShortRecordingIsNotSent.
		assertTrue(waitFor(() -> "59秒".equals(seconds.getText().toString())));
		touch(talk, MotionEvent.ACTION_UP);
		assertFalse(popup.isShowing());
		return clips;
	}

	@Test
	public void sendsATextMessage() throws Exception {
		ShopMainActivity main = start();
		login("test", "123456");
		tapMainMenu(main, "聊一聊");
		ShopLiaoyiliaoActivity chat = follow(ShopLiaoyiliaoActivity.class);
		EditText box = (EditText) chat.findViewById(R.id.edittext_speak);
		// Leading and trailing spaces are trimmed before sending, and the box is emptied
		// afterwards.
		box.setText("  有大白菜吗？ ");
		chat.findViewById(R.id.imageview_send).performClick();
		assertTrue(waitFor(() -> list(chat).getAdapter().getCount() == 1));
		assertEquals("有大白菜吗？", ((TextView) row(chat, 0).findViewById(R.id.text)).getText().toString());
		assertEquals("", box.getText().toString());
	}

	@Test
	public void anEmptyTextOrNoNetworkSendsNothing() throws Exception {
		login("test", "123456");
		ShopLiaoyiliaoActivity chat = chat();
		((EditText) chat.findViewById(R.id.edittext_speak)).setText("   ");
		chat.findViewById(R.id.imageview_send).performClick();
		assertEquals("发送信息不可为空", shownToast());

		((EditText) chat.findViewById(R.id.edittext_speak)).setText("你好");
		ConnectivityManager net = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the app asks to open settings instead of sending.
		shadowOf(net).setActiveNetworkInfo(null);
		chat.findViewById(R.id.imageview_send).performClick();
		assertEquals("当前网络不可用，是否进行设置？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Idling lets any queued work run, so an empty list means nothing was added later either.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list(chat).getAdapter().getCount());
	}

	@Test
	public void recordsAndSendsAVoiceMessage() throws Exception {
		login("test", "123456");
		ShopLiaoyiliaoActivity chat = chat();
		recordVoice(chat);
		// After recording, the screen stays in voice mode.
		assertEquals(View.GONE, chat.findViewById(R.id.edittext_speak).getVisibility());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.textview_speak).getVisibility());
		assertTrue(waitFor(() -> list(chat).getAdapter().getCount() == 1));
		assertNotNull(row(chat, 0).findViewById(R.id.image_voice));
	}

	@Test
	public void aTooShortRecordingIsNotSent() throws Exception {
		login("test", "123456");
		ShopLiaoyiliaoActivity chat = chat();
		chat.findViewById(R.id.imageview_speak).performClick();
		// Pressing and releasing with no pause records too little to send.
		touch(chat.findViewById(R.id.textview_speak), MotionEvent.ACTION_DOWN);
		touch(chat.findViewById(R.id.textview_speak), MotionEvent.ACTION_UP);
		assertEquals("您说话时间太短，请按住重试", shownToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list(chat).getAdapter().getCount());
	}

	@Test
	public void playsAndStopsAVoiceMessage() throws Exception {
		login("test", "123456");
		ShopLiaoyiliaoActivity chat = chat();
		List<String> clips = recordVoice(chat);
		assertTrue(waitFor(() -> list(chat).getAdapter().getCount() == 1));
		MediaPlayer[] players = new MediaPlayer[1];
		// The create listener captures the player the app makes. Every source reports 3000 ms,
		// with no preparation delay.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0] = player);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));

		// Idling lets the list lay out its rows, so getChildAt(0) returns the voice row on screen.
		shadowOf(Looper.getMainLooper()).idle();
		ImageView voice = (ImageView) list(chat).getChildAt(0).findViewById(R.id.image_voice);
		voice.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players[0]).getState());
		// The player's source must be one of the candidate clips that recordVoice wrote.
		assertTrue(clips.stream().anyMatch(c -> DataSource.toDataSource(c).equals(shadowOf(players[0]).getDataSource())));
		assertEquals(R.drawable.voicegif, shadowOf(voice.getDrawable()).getCreatedFromResId());
		voice.performClick();
		// A second click stops playback. END is the player's state after release, and the icon
		// goes back to the still image.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).getState());
		assertEquals(R.drawable.voice, shadowOf(voice.getDrawable()).getCreatedFromResId());

		voice.performClick();
		// Advancing 4 s passes the 3 s clip length, so playback completes on its own and the icon
		// returns to voice.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(R.drawable.voice, shadowOf(voice.getDrawable()).getCreatedFromResId());
	}
}
