/*
 * Runs a chat screen that sends either typed text or a recorded voice clip through
 * TradeApi.sendChat. The speak image switches to voice mode. The send button switches back to text
 * mode when the text box is hidden; otherwise it checks the network and calls sendMessage. Touches
 * on the speak label go to VoiceRecordTouchListener, and recording runs through two methods:
 * startCountdown starts the recorder, the popup and a one-second timer, and stopCountdown stops
 * the recorder and, if the popup is showing, cancels the timer and resets countdown. The voicePath
 * and timeStamp written by startRecording are what a voice send uploads, and clips play through
 * playVoice and stopVoice, which share the single mediaPlayer field.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.NetworkUtil;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.StoragePaths;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.view.TopLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * 商城 聊一聊
 */
public class ShopLiaoyiliaoActivity extends BaseActivity {
	/** 录音文件路径 */
	private static final String VOICE_DIR = StoragePaths.huinongDir + "/music";
	private ListView listView = null;
	/** 聊天记录适配器 */
	BaseAdapter adapter = null;
	/** 聊天记录 */
	List messages = new ArrayList();
	/** 语音模式 */
	boolean isVoiceMode = false;
	/** 语音录制时间戳 */
	private String timeStamp = null;
	/** 语音文件路径 */
	String voicePath = null;
	/** 语音播放器 */
	MediaPlayer mediaPlayer = null;
	/** 录音器 */
	private MediaRecorder mediaRecorder = null;
	/** 图片加载类 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	/** 加载用户头像的配置类 */
	DisplayImageOptions displayOptions = null;
	/** 语音录制气泡 */
	private PopupWindow popupWindow = null;
	/** 语音录制倒计时计数相关 */
	private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * Seconds left for a recording; stopCountdown sets it back to 60 whenever the popup was
	 * showing, so each new recording starts from 60.
	 */
	int countdown = 60;
	Handler handler = new VoiceHandler(this);
	TextView minuteText = null;

	/** 播放语音 */
	void playVoice(String voicePath, GifImageView imageView) {
		// A new player replaces the field on each call, so stopVoice acts only on the most
		// recently started clip.
		mediaPlayer = new MediaPlayer();
		boolean started = false;
		try {
			mediaPlayer.setDataSource(voicePath);
			mediaPlayer.prepare();
			mediaPlayer.start();
			// Set only after start returns, so any exception in setDataSource, prepare or start
			// leaves it false and leads to the release below.
			started = true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This finally block swaps in the animated icon and attaches the completion listener
			// whether or not prepare and start succeeded; a failed player is released just below.
			imageView.setImageResource(R.drawable.voicegif);
			mediaPlayer.setOnCompletionListener(new GifCompletionListener(this,
					imageView));
		}
		if (!started) {
			// 播放失败：释放播放器，换回静态图标
			mediaPlayer.release();
			mediaPlayer = null;
			imageView.setImageResource(R.drawable.voice);
		}
	}

	/** 停止播放语音 */
	void stopVoice(GifImageView imageView) {
		try {
			// Stop comes before release; exceptions are swallowed so the icon reset and the
			// nulling in finally still run.
			mediaPlayer.stop();
			mediaPlayer.release();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			imageView.setImageResource(R.drawable.voice);
			mediaPlayer = null;
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		((TopLayout) findViewById(R.id.topLayout))
				.setOnTopLayoutListener(this);

		listView = (ListView) findViewById(android.R.id.list);
		adapter = new VoiceListAdapter(this);
		listView.setAdapter(adapter);

		findViewById(R.id.imageview_speak).setOnClickListener(this);
		findViewById(R.id.imageview_send).setOnClickListener(this);
		// 此处不需要setOnClickListener，因为使用TouchListener了
		findViewById(R.id.textview_speak).setOnTouchListener(
				new VoiceRecordTouchListener(this));
		findViewById(R.id.textview_prompt_close).setOnClickListener(this);
	}

	/**
	 * 开始录音
	 */
	private void startRecording() {
		// The timestamp names the clip file and is sent with voicePath in voice mode, so a send
		// carries the name the clip was saved under, as VOICE_DIR/<14 digits>.amr.
		timeStamp = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date(
				System.currentTimeMillis()));
		voicePath = VOICE_DIR + "/" + timeStamp + ".amr";
		mediaRecorder = new MediaRecorder();
		// Source, format and encoder are set in this order before setOutputFile and prepare, the
		// sequence MediaRecorder requires, otherwise it throws IllegalStateException.
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mediaRecorder.setOutputFile(voicePath);
		try {
			mediaRecorder.prepare();
			mediaRecorder.start();
			// Returning here skips the release below; getting past the catch blocks means prepare
			// or start threw, and the null field then tells startCountdown that recording failed.
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 录音器准备或启动失败：释放录音器，不再计时和发送
		mediaRecorder.release();
		mediaRecorder = null;
	}

	/**
	 * 停止录音
	 */
	private void stopRecording() {
		// The null check lets stopCountdown call this after a failed or never-started recording
		// without touching a released recorder.
		if (mediaRecorder == null)
			return;
		try {
			mediaRecorder.stop();
			mediaRecorder.release();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Cleared even when stop or release throws, so the next startRecording always builds a
			// new recorder.
			mediaRecorder = null;
		}
	}

	/**
	 * 发送消息
	 */
	final void sendMessage() {
		// The condition reduces to text mode with a blank trimmed entry; in voice mode it is false
		// at once, so a voice send is never blocked here.
		if (!isVoiceMode
				&& (isVoiceMode || ((EditText) findViewById(R.id.edittext_speak))
						.getText().toString().trim().length() == 0)) {
			ToastUtil.showToast(this, "发送信息不可为空");
			return;
		}
		// Voice mode sends voicePath and timeStamp with empty text; text mode sends empty voice
		// fields and the trimmed text, and both add the user id and name from preferences, empty
		// when absent.
		TradeApi.sendChat(PrefsUtil.getString(this, "userid", ""),
				PrefsUtil.getString(this, "username", ""),
				isVoiceMode ? voicePath : "", isVoiceMode ? timeStamp : "",
				!isVoiceMode ? ((EditText) findViewById(R.id.edittext_speak))
						.getText().toString().trim() : "",
				new LiaoyiliaoSubmitHandler(this));
	}

	/**
	 * 初始化语音录制气泡
	 */
	private void initPopupWindow() {
		View contentView = getLayoutInflater().inflate(
				R.layout.popub_window_liaoyiliao, null);
		minuteText = (TextView) contentView.findViewById(R.id.text_minute);
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		// Focusable lets the popup take key events such as Back, and every dismissal goes to
		// SpeakDismissListener.
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new SpeakDismissListener(this));
	}

	/**
	 * 开始录音，开始显示录音气泡，开始倒计时
	 */
	final void startCountdown() {
		// The popup is skipped if initPopupWindow has not yet run. The timer starts only when the
		// recorder started.
		startRecording();
		if (mediaRecorder == null) {
			ToastUtil.showToast(this, "录音失败，请重试");
			return;
		}
		if (popupWindow != null) {
			popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);
		}
		timer = new Timer();
		timerTask = new TimerTickTask(this);
		// Delay 0 and period 1000 ms make the first tick fire at once and then once a second on
		// the Timer's own thread, not the UI thread.
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * 结束录音，隐藏录音气泡，停止倒计时
	 */
	final void stopCountdown() {
		stopRecording();
		// Timer, task and countdown are touched only while the popup is showing, so a second call
		// after dismissal only repeats the null-guarded stopRecording.
		if (popupWindow.isShowing()) {
			timerTask.cancel();
			timer.cancel();
			popupWindow.dismiss();
			countdown = 60;
		}
	}

	/**
	 * 跳转到商城主页
	 */
	@Override
	public void onRightClick() {
		// NEW_TASK with CLEAR_TASK empties the task, so the shop home page becomes its only
		// activity and Back from it does not come here.
		startActivity(new Intent(this, ShopMainActivity.class).setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		finish();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textview_prompt_close:
			findViewById(R.id.layout_prompt).setVisibility(View.GONE);
			break;
		case R.id.imageview_speak:
			isVoiceMode = true;
			findViewById(R.id.edittext_speak).setVisibility(View.GONE);
			findViewById(R.id.textview_speak).setVisibility(View.VISIBLE);
			break;
		case R.id.imageview_send:
			// A hidden text box means voice mode is on, so this tap returns to text input instead
			// of sending.
			if (findViewById(R.id.edittext_speak).getVisibility() == View.GONE) {
				isVoiceMode = false;
				findViewById(R.id.edittext_speak).setVisibility(View.VISIBLE);
				findViewById(R.id.textview_speak).setVisibility(View.GONE);
			} else if (!NetworkUtil.isConnected(this)) {
				NetworkUtil.showNoNetworkDialog(this);
			} else {
				// 有网络的发送消息
				sendMessage();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_liaoyiliao);

		// Avatars are cached in memory and on disk, decoded as RGB_565 and drawn rounded; a failed
		// load or empty URI shows the no-picture drawable.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(300))
				.showImageOnFail(getResources().getDrawable(R.drawable.user_no_picture))
				.showImageForEmptyUri(getResources().getDrawable(R.drawable.user_no_picture))
				.build();
		// mkdir creates only one level, so the parent folder is made before VOICE_DIR.
		File recDir = new File(StoragePaths.huinongDir);
		if (!recDir.exists()) {
			recDir.mkdir();
		}
		recDir = new File(VOICE_DIR);
		if (!recDir.exists()) {
			recDir.mkdir();
		}
		initViews();
		// The popup is built after the views, so it is in place for startCountdown once onCreate
		// returns.
		initPopupWindow();
	}
}
