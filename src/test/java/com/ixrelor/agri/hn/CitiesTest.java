/*
 * Drives the live pictures screen through the cities a user follows. Each test opens a fresh
 * screen with openLoaded and waits for its first pictures. It then searches a city in
 * AddCityActivity, picks the first result, and hands that screen's result back by hand with
 * receiveResult, because Robolectric does not route activity results itself. The city names,
 * picture locations and weather texts expected here are what the stub server answers, so they
 * change if its data changes.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrelor.agri.hn.huinong.activities.AddCityActivity;
import com.ixrelor.agri.hn.huinong.activities.LivePicturesAndTopicListcActivity;
import com.ixrelor.agri.hn.view.PullToRefreshStaggeredGridView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Jobs 15-18: my location as the city, adding, switching to and removing followed cities. */
public class CitiesTest extends JobTest {

	/**
	 * Casts to TextView, so an id that is missing from the row, or that names another kind of
	 * view, fails at once rather than returning empty text.
	 */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static AdapterView<?> grid(LivePicturesAndTopicListcActivity live) {
		// The grid sits inside a PullToRefreshStaggeredGridView; getRefreshableView gives the
		// inner AdapterView, whose adapter holds the pictures, so counts and rows are read from it
		// and not from the wrapper.
		return ((PullToRefreshStaggeredGridView) live.findViewById(R.id.staggered_gridView)).getRefreshableView();
	}

	/** The live pictures screen once its first pictures have come. */
	static LivePicturesAndTopicListcActivity openLoaded() throws InterruptedException {
		LivePicturesAndTopicListcActivity live = openLivePictures();
		// Fails the test if no picture ever comes, so every later step starts from a screen that
		// already shows the current place's pictures.
		assertTrue(waitFor(() -> grid(live).getCount() > 0));
		return live;
	}

	/** 添加城市: opens the city search, searches keyword and leaves the screen open with its results. */
	static AddCityActivity searchCity(LivePicturesAndTopicListcActivity live, String keyword) throws InterruptedException {
		live.findViewById(R.id.imageview_add_city).performClick();
		AddCityActivity add = follow(AddCityActivity.class);
		((EditText) add.findViewById(R.id.edit_search)).setText(keyword);
		add.findViewById(R.id.image_search).performClick();
		ListView results = (ListView) add.findViewById(R.id.listView);
		// The wait is not asserted, so a search with no hits still returns the open screen with an
		// empty list and leaves the check to the caller.
		waitFor(() -> results.getCount() > 0);
		return add;
	}

	/** Searches keyword, picks the first result and hands the result back to the live pictures screen. */
	static void addCity(LivePicturesAndTopicListcActivity live, String keyword) throws InterruptedException {
		AddCityActivity add = searchCity(live, keyword);
		ListView results = (ListView) add.findViewById(R.id.listView);
		// Taps the first visible result; getChildAt(0) is null if the result list has not been
		// laid out, which is why searchCity waits for a count first.
		results.performItemClick(results.getChildAt(0), 0, 0);
		assertEquals("选择成功", shownToast());
		// On success the picker finishes itself; nothing reaches the live screen until the next
		// line passes on the request intent, result code and result data.
		assertTrue(add.isFinishing());
		shadowOf(live).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
	}

	static ListView cities(LivePicturesAndTopicListcActivity live) {
		// Runs the main looper's pending tasks so the menu list already shows a city added just
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) live.findViewById(R.id.listview_menu);
	}

	@Test
	public void addingACityFollowsItAndShowsItsPictures() throws Exception {
		LivePicturesAndTopicListcActivity live = openLoaded();
		AddCityActivity add = searchCity(live, "郑州");
		// The stub server's search for this keyword yields exactly one row, written as province,
		// two dashes, then the city.
		assertEquals(Collections.singletonList("河南 -- 郑州市"), rowTexts((ListView) add.findViewById(R.id.listView), R.id.textview));
		addCity(live, "郑州");

		ListView cities = cities(live);
		assertEquals(Collections.singletonList("郑州市"), rowTexts(cities, R.id.city_name_txt));
		// The weather of a followed city's row fills in after the row itself, so it is waited for
		// rather than read once.
		assertTrue(waitFor(() -> text(cities.getChildAt(0), R.id.weather_text).equals("多云33~22℃")));
		// Both the grid's location labels (two pictures, both in the city) and the header's
		// weather line must have switched before the wait ends.
		assertTrue(waitFor(() -> rowTexts(grid(live), R.id.textView_location).equals(Arrays.asList("河南郑州市", "河南郑州市"))
				&& text(live.getWindow().getDecorView(), R.id.realpicture_list_weather_text).equals("郑州市\t33~22℃")));
	}

	@Test
	public void searchingNothingAsksForACityAndACityFollowedTwiceIsRefused() throws Exception {
		LivePicturesAndTopicListcActivity live = openLoaded();
		live.findViewById(R.id.imageview_add_city).performClick();
		AddCityActivity empty = follow(AddCityActivity.class);
		((EditText) empty.findViewById(R.id.edit_search)).setText("  ");
		empty.findViewById(R.id.image_search).performClick();
		// A keyword of only spaces is refused with a toast, so blank input counts as empty.
		assertEquals("请输入要查询的城市", shownToast());

		addCity(live, "郑州");
		AddCityActivity again = searchCity(live, "郑州");
		ListView results = (ListView) again.findViewById(R.id.listView);
		results.performItemClick(results.getChildAt(0), 0, 0);
		// Picking a city that is already followed shows a toast instead; the picker stays open, so
		// no result reaches the live screen.
		assertEquals("已存在", shownToast());
		assertFalse(again.isFinishing());
	}

	@Test
	public void switchingToAFollowedCityShowsItsPictures() throws Exception {
		LivePicturesAndTopicListcActivity live = openLoaded();
		addCity(live, "郑州");
		assertTrue(waitFor(() -> rowTexts(grid(live), R.id.textView_location).equals(Arrays.asList("河南郑州市", "河南郑州市"))
				&& text(live.getWindow().getDecorView(), R.id.realpicture_list_weather_text).equals("郑州市\t33~22℃")));
		// Adding a second city switches the view to it at once: one picture, and its own weather
		// line.
		addCity(live, "济南");
		assertTrue(waitFor(() -> rowTexts(grid(live), R.id.textView_location).equals(Collections.singletonList("山东济南市"))
				&& text(live.getWindow().getDecorView(), R.id.realpicture_list_weather_text).equals("济南市\t30~21℃")));

		ListView cities = cities(live);
		// The menu keeps cities in the order they were added, so row 0 is the first one.
		assertEquals("郑州市", text(cities.getChildAt(0), R.id.city_name_txt));
		cities.performItemClick(cities.getChildAt(0), 0, 0);
		assertTrue(waitFor(() -> rowTexts(grid(live), R.id.textView_location).equals(Arrays.asList("河南郑州市", "河南郑州市"))
				&& text(live.getWindow().getDecorView(), R.id.realpicture_list_weather_text).equals("郑州市\t33~22℃")));
	}

	@Test
	public void tappingMyPlaceGoesBackToTheCityImIn() throws Exception {
		LivePicturesAndTopicListcActivity live = openLoaded();
		addCity(live, "郑州");
		assertTrue(waitFor(() -> rowTexts(grid(live), R.id.textView_location).contains("河南郑州市")
				&& text(live.getWindow().getDecorView(), R.id.realpicture_list_weather_text).equals("郑州市\t33~22℃")));

		// The grid lays out again after the location came and before the pictures did.
		live.findViewById(R.id.layout_city).performClick();
		// Runs one main looper task at a time until the tap has emptied the grid, stopping before
		// the new pictures are bound so the forced layout below happens between the two.
		while (!grid(live).getAdapter().isEmpty()) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		View shown = grid(live);
		shown.requestLayout();
		// Measures with EXACTLY specs of the grid's current size, then lays it out at its current
		// bounds, so it redoes layout without changing size.
		shown.measure(View.MeasureSpec.makeMeasureSpec(shown.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(shown.getHeight(), View.MeasureSpec.EXACTLY));
		shown.layout(shown.getLeft(), shown.getTop(), shown.getRight(), shown.getBottom());
		// Going back to the current place shows its five pictures, the first labelled with its
		// district, and the header's weather switches with them.
		assertTrue(waitFor(() -> rowTexts(grid(live), R.id.textView_location).size() == 5
				&& rowTexts(grid(live), R.id.textView_location).get(0).equals("北京市朝阳区")
				&& text(live.getWindow().getDecorView(), R.id.realpicture_list_weather_text).equals("北京市\t32~20℃")));
		// The header's city name and its weather text also follow the current place.
		assertEquals("北京市", text(live.getWindow().getDecorView(), R.id.text_city_name));
		assertEquals("晴32~20℃", text(live.getWindow().getDecorView(), R.id.text_weather));
	}

	@Test
	public void aLongPressedCityCanBeRemoved() throws Exception {
		LivePicturesAndTopicListcActivity live = openLoaded();
		addCity(live, "郑州");
		ListView cities = cities(live);
		View row = cities.getChildAt(0);
		// A long press reveals the row's delete button, which is hidden until then.
		row.performLongClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.delete_btn).getVisibility());
		row.findViewById(R.id.delete_btn).performClick();
		// Removing the city empties the menu at once, with no reload.
		assertEquals(0, cities(live).getCount());

		// The city viewed was removed: the screen opens on the city I'm in.
		LivePicturesAndTopicListcActivity again = openLivePictures();
		assertEquals(0, cities(again).getCount());
		assertTrue(waitFor(() -> rowTexts(grid(again), R.id.textView_location).size() == 5));
		assertEquals("北京市\t32~20℃", text(again.getWindow().getDecorView(), R.id.realpicture_list_weather_text));
	}
}
