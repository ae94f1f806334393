/*
 * Drives the live-picture screens through Robolectric against the stub server that JobTest
 * provides. It covers the city grid with its weather line and paging, a picture's page with like
 * and save, the topics tab, and the signed-in user's own picture list with delete. Each test
 * reaches a screen by tapping as a user would, then takes the activity that was started through
 * follow. Because results arrive after the tap, tests wait on conditions rather than asserting at
 * once. Paging and refreshing use drag, which sends a synthetic finger gesture and then moves the
 * main looper's clock on until the expected state appears.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.huinong.activities.LivePictureNoteActivity;
import com.ixrelor.agri.hn.huinong.activities.LivePicturesAndTopicListcActivity;
import com.ixrelor.agri.hn.huinong.activities.LoginActivity;
import com.ixrelor.agri.hn.huinong.activities.MyLivePictureListActivity;
import com.ixrelor.agri.hn.huinong.activities.TopicListActivity;
import com.ixrelor.agri.hn.server.StubServer;
import com.ixrelor.agri.hn.view.PullToRefreshStaggeredGridView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 14, 21-27: live pictures of the city, a picture's page, like, save, topics and my live pictures. */
public class LivePicturesTest extends JobTest {

	static AdapterView<?> grid(android.app.Activity activity) {
		// The wrapper only hosts the grid, so rows are read from the inner refreshable view;
		// getCount and getChildAt on the wrapper would not see the items.
		return ((PullToRefreshStaggeredGridView) activity.findViewById(R.id.staggered_gridView)).getRefreshableView();
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A finger drawn over view from y0 to y1; the main looper then runs (with its clock) until done holds. */
	static boolean drag(View view, float y0, float y1, java.util.function.BooleanSupplier done) throws InterruptedException {
		// One downTime is shared by every event, so the view treats DOWN, the moves and UP as a
		// single gesture.
		long t = SystemClock.uptimeMillis();
		// The finger runs down the horizontal middle so every point stays inside the view.
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves 50 ms apart, each a tenth of the way: with y0 790 and y1 10 they go 712,
			// 634, … 10 at t+50 to t+500, and UP follows at t+600.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y1, 0));
		// Each check advances the paused main looper by 100 ms so animations and posted callbacks
		// run; the result of waitFor is returned, so callers must assert on it.
		return waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return done.getAsBoolean();
		});
	}

	/** 我 → 实景照片 → 我的实景. */
	static MyLivePictureListActivity openMyLivePictures() throws InterruptedException {
		// Item 1 of the personal menu opens a popup, and the my-live-pictures button lives in that
		// popup's content view.
		tapPersonalMenu(personalPage(), 1);
		latestPopup().getContentView().findViewById(R.id.btn_my_live_picture).performClick();
		return follow(MyLivePictureListActivity.class);
	}

	@Test
	public void showsTheCitysLivePicturesWithItsWeatherAndPagesOnPullUp() throws Exception {
		LivePicturesAndTopicListcActivity live = openLivePictures();
		AdapterView<?> grid = grid(live);
		// The rows and the weather line load separately, so both must be present before either is
		// checked.
		assertTrue(waitFor(() -> grid.getCount() == 5 && text(live, R.id.realpicture_list_weather_text).contains("℃")));
		assertEquals("北京市\t32~20℃", text(live, R.id.realpicture_list_weather_text));
		assertEquals(Arrays.asList("北京市朝阳区", "北京市海淀区", "北京市东城区", "北京市朝阳区", "北京市海淀区"),
				rowTexts(grid, R.id.textView_location));
		assertEquals(Arrays.asList("5", "3", "8", "2", "6"), rowTexts(grid, R.id.textView_zan_num));
		View pull = live.findViewById(R.id.staggered_gridView);
		// Dragging from the bottom edge to the top is a pull-up; the count going from 5 to 8 shows
		// the second page appended three rows.
		assertTrue(drag(pull, pull.getHeight() - 10, 10, () -> grid.getCount() == 8));
		assertEquals("北京市海淀区", rowTexts(grid, R.id.textView_location).get(7));
		// Another city after the pull-up shows only that city's first page.
		CitiesTest.addCity(live, "郑州");
		// Adding a city replaces the rows rather than appending: exactly two rows, both of the new
		// city.
		assertTrue(waitFor(() -> rowTexts(grid, R.id.textView_location).equals(Arrays.asList("河南郑州市", "河南郑州市"))));
	}

	/** Logged in as test, the grid's first picture (1001, 5 likes) opened from the grid. */
	static LivePictureNoteActivity openFirstPicture() throws InterruptedException {
		// Logging in first makes later likes and saves act for the test user.
		login("test", "123456");
		LivePicturesAndTopicListcActivity live = openLivePictures();
		AdapterView<?> grid = grid(live);
		assertTrue(waitFor(() -> grid.getCount() > 0));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		LivePictureNoteActivity note = follow(LivePictureNoteActivity.class);
		// The like count reads "0" until the picture's data has loaded, so a non-zero value shows
		// the returned page is filled in.
		assertTrue(waitFor(() -> !text(note, R.id.text_zan).equals("0")));
		return note;
	}

	@Test
	public void aPicturesPageShowsItAndItsLikes() throws Exception {
		LivePictureNoteActivity note = openFirstPicture();
		// The grid's row passes its id and publish time to the page through the intent.
		assertEquals("1001", note.getIntent().getStringExtra("id"));
		assertEquals(1717984800L, note.getIntent().getLongExtra("publish_time", 0));
		assertEquals("http://mapi.vendor.example/huinong/2/shareview?img_id=1001",
				shadowOf((WebView) note.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("5", text(note, R.id.text_zan));
		// A visible image_zan with layout_zan_yes gone is the not-yet-liked state.
		assertEquals(View.VISIBLE, note.findViewById(R.id.image_zan).getVisibility());
		assertEquals(View.GONE, note.findViewById(R.id.layout_zan_yes).getVisibility());
	}

	@Test
	public void likingAPictureCountsOnceAndTheServerKeepsIt() throws Exception {
		LivePictureNoteActivity note = openFirstPicture();
		note.findViewById(R.id.layout_zan).performClick();
		// One like moves the count from 5 to 6.
		assertTrue(waitFor(() -> text(note, R.id.text_zan).equals("6")));
		assertEquals("点赞成功", shownToast());
		assertEquals(View.VISIBLE, note.findViewById(R.id.layout_zan_yes).getVisibility());
		// A second tap on the same page shows the already-liked toast.
		note.findViewById(R.id.layout_zan).performClick();
		assertEquals("您已赞过", shownToast());

		// A fresh activity from the same intent loads again from the server, so seeing 6 and the
		// liked mark proves the server stored the like.
		LivePictureNoteActivity again = Robolectric.buildActivity(LivePictureNoteActivity.class,
				note.getIntent()).setup().get();
		assertTrue(waitFor(() -> text(again, R.id.text_zan).equals("6")));
		assertEquals(View.VISIBLE, again.findViewById(R.id.layout_zan_yes).getVisibility());
	}

	@Test
	public void savingAPictureMarksItAndTheServerKeepsIt() throws Exception {
		LivePictureNoteActivity note = openFirstPicture();
		note.findViewById(R.id.layout_collect).performClick();
		assertTrue(waitFor(() -> "收藏成功".equals(shownToast())));
		// The icon is told apart by the drawable resource it was created from.
		assertEquals(R.drawable.collect_realpicture_red, collectIcon(note));
		note.findViewById(R.id.layout_collect).performClick();
		assertEquals("您已收藏", shownToast());

		LivePictureNoteActivity again = Robolectric.buildActivity(LivePictureNoteActivity.class,
				note.getIntent()).setup().get();
		// Rebuilding from the same intent and seeing the red icon shows the save was kept by the
		// server.
		assertTrue(waitFor(() -> collectIcon(again) == R.drawable.collect_realpicture_red));
	}

	static int collectIcon(LivePictureNoteActivity note) {
		return shadowOf(((ImageView) note.findViewById(R.id.image_collect)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aGuestIsAskedToLogInBeforeLikingOrSaving() throws Exception {
		LivePicturesAndTopicListcActivity live = openLivePictures();
		AdapterView<?> grid = grid(live);
		assertTrue(waitFor(() -> grid.getCount() > 0));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		LivePictureNoteActivity note = follow(LivePictureNoteActivity.class);
		note.findViewById(R.id.layout_collect).performClick();
		// With no login the save tap shows a dialog instead of saving.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先登录，在进行操作", shadowOf(dialog).getMessage().toString());
		// The dialog's positive button must lead to the login screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		follow(LoginActivity.class);
	}

	@Test
	public void aPullThatFailsSaysSoAndEnds() throws Exception {
		LivePicturesAndTopicListcActivity live = openLivePictures();
		AdapterView<?> grid = grid(live);
		assertTrue(waitFor(() -> grid.getCount() == 5));
		PullToRefreshStaggeredGridView pull = (PullToRefreshStaggeredGridView) live.findViewById(R.id.staggered_gridView);
		// With the server stopped, the next request fails.
		server.stop();
		// Dragging from the top down is a pull-down refresh; the condition needs both the timeout
		// toast and the indicator stopped, so a spinner left running fails the test.
		assertTrue(drag(pull, 10, pull.getHeight() - 10, () -> "连接超时，请重试".equals(shownToast()) && !pull.isRefreshing()));
	}

	@Test
	public void aSaveThatFailsSaysSo() throws Exception {
		LivePictureNoteActivity note = openFirstPicture();
		server.stop();
		note.findViewById(R.id.layout_collect).performClick();
		assertTrue(waitFor(() -> "连接超时，请重试".equals(shownToast())));
	}

	@Test
	public void theTopicsListEndsARefreshThatFailsOrFindsNoNetwork() throws Exception {
		LivePicturesAndTopicListcActivity live = openLivePictures();
		// The topic radio button switches the screen to its topics list, whose id is
		// android.R.id.list.
		live.findViewById(R.id.topic_radiobtn).performClick();
		PullToRefreshListView pull = (PullToRefreshListView) live.findViewById(android.R.id.list);
		ListView topics = pull.getRefreshableView();
		assertTrue(waitFor(() -> rowTexts(topics, R.id.camera_num).size() == 4));
		server.stop();
		assertTrue(drag(pull, 10, pull.getHeight() - 10, () -> "连接超时，请重试".equals(shownToast()) && !pull.isRefreshing()));
		// A count equal to headers plus footers means the failed refresh left no topic rows.
		assertEquals(topics.getHeaderViewsCount() + topics.getFooterViewsCount(), topics.getCount());

		// Port 0 gives a new server on a free port, so BASE_URL must be pointed at it for requests
		// to reach it.
		server = StubServer.start(0);
		TradeApi.BASE_URL = "http://127.0.0.1:" + server.getPort();
		assertTrue(drag(pull, 10, pull.getHeight() - 10, () -> rowTexts(topics, R.id.camera_num).size() == 4 && !pull.isRefreshing()));
		// A null active network makes the next refresh end with the settings dialog, and the list
		// is again left with no topic rows.
		shadowOf((ConnectivityManager) live.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertTrue(drag(pull, 10, pull.getHeight() - 10, () -> !pull.isRefreshing()));
		assertEquals("当前网络不可用，是否进行设置？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(topics.getHeaderViewsCount() + topics.getFooterViewsCount(), topics.getCount());
	}

	@Test
	public void theTopicsTabListsTheTopicsAndOneOpensItsPictures() throws Exception {
		LivePicturesAndTopicListcActivity live = openLivePictures();
		live.findViewById(R.id.topic_radiobtn).performClick();
		ListView topics = ((PullToRefreshListView) live.findViewById(android.R.id.list)).getRefreshableView();
		assertTrue(waitFor(() -> rowTexts(topics, R.id.camera_num).size() == 4));
		assertEquals(Arrays.asList("3", "1", "5", "3"), rowTexts(topics, R.id.camera_num));
		// 春耕备耕: pictures 1006, 1007, 1010 by three users, 1 + 4 + 2 likes
		assertEquals("3", rowTexts(topics, R.id.user_num).get(0));
		assertEquals("7", rowTexts(topics, R.id.zan_num).get(0));

		// The row that rowTexts gives at index 0 sits at list position 1, so position 1 opens
		// 春耕备耕.
		topics.performItemClick(topics.getChildAt(1), 1, 1);
		TopicListActivity topic = follow(TopicListActivity.class);
		assertEquals("春耕备耕", ((com.ixrelor.agri.hn.view.TopLayout) topic.findViewById(R.id.topLayout)).getTitleText());
		AdapterView<?> grid = grid(topic);
		// Three pictures, matching that topic's camera_num of 3.
		assertTrue(waitFor(() -> grid.getCount() == 3));
		assertEquals(Arrays.asList("河南郑州市", "北京市朝阳区", "北京市朝阳区"), rowTexts(grid, R.id.textView_location));
	}

	@Test
	public void myLivePicturesListPageToTheEndAndRefresh() throws Exception {
		login("test", "123456");
		MyLivePictureListActivity mine = openMyLivePictures();
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listView)).getRefreshableView();
		// The first page of the user's list holds five pictures.
		assertTrue(waitFor(() -> rowTexts(list, R.id.note).size() == 5));
		assertEquals(Arrays.asList("春天播下的花生出苗了", "果园里套袋的苹果", "雨后的玉米地", "东城早市的新鲜蔬菜", "海淀温室里的西红柿红了"),
				rowTexts(list, R.id.note));
		assertEquals("北京市朝阳区", rowTexts(list, R.id.title).get(0));
		View pull = mine.findViewById(R.id.listView);
		// A pull-up appends the sixth and last picture.
		assertTrue(drag(pull, pull.getHeight() - 10, 10, () -> rowTexts(list, R.id.note).size() == 6));
		assertEquals("朝阳区的麦田开始收割了", rowTexts(list, R.id.note).get(5));
		// A further pull-up at the end gets the no-more toast instead of rows.
		assertTrue(drag(pull, pull.getHeight() - 10, 10, () -> "没有更多相关信息".equals(shownToast())));
		// Up to five downward drags scroll back until the first row is at position 0 with its top
		// not above the list, so the next drag is a refresh rather than a scroll.
		for (int i = 0; i < 5 && !(list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0); i++) {
			drag(pull, 10, pull.getHeight() - 10, () -> true);
		}
		// The refresh reloads only the first page, so six rows become five.
		assertTrue(drag(pull, 10, pull.getHeight() - 10, () -> rowTexts(list, R.id.note).size() == 5));

		// As in the topics list, position 1 is the first row.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("1006", follow(LivePictureNoteActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void aGuestAskingForMyLivePicturesIsSentToLogIn() throws Exception {
		// The same path as openMyLivePictures, but with no login.
		tapPersonalMenu(personalPage(), 1);
		latestPopup().getContentView().findViewById(R.id.btn_my_live_picture).performClick();
		follow(LoginActivity.class);
	}

	@Test
	public void deletingMyOnlyLivePictureEmptiesMyList() throws Exception {
		// This user has exactly one picture.
		login("lijia", "123456");
		MyLivePictureListActivity mine = openMyLivePictures();
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listView)).getRefreshableView();
		assertTrue(waitFor(() -> rowTexts(list, R.id.note).size() == 1));
		// The same top-right icon first turns on delete mode, then deletes the checked rows.
		View delete = topRightIcon(mine);
		delete.performClick();
		// Idling runs the posted work so the delete marks are shown before they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		// The only picture row is child 1 of the list.
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.image_delete).getVisibility());
		// Tapping the row in delete mode marks it checked.
		list.performItemClick(list.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.shop_heiquan_check, shadowOf(((ImageView) list.getChildAt(1)
				.findViewById(R.id.image_delete)).getDrawable()).getCreatedFromResId());
		delete.performClick();
		assertTrue(waitFor(() -> "删除成功".equals(shownToast())));
		// Adapter count minus headers and footers is zero, so no picture rows remain.
		assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals("没有发布实景拍消息", ((TextView) list.getEmptyView()).getText().toString());
		// Reaching the end of the emptied list asks for nothing more.
		mine.onLastItemVisible();
		assertEquals(0, rowTexts(list, R.id.note).size());

		// Reopening loads from the server, so an empty list shows the delete was kept.
		MyLivePictureListActivity again = openMyLivePictures();
		ListView emptied = ((PullToRefreshListView) again.findViewById(R.id.listView)).getRefreshableView();
		assertTrue(waitFor(() -> emptied.getEmptyView() != null));
		assertEquals(0, rowTexts(emptied, R.id.note).size());
	}
}
