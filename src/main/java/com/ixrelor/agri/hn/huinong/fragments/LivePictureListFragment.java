/*
 * Shows a pull-to-refresh staggered grid of pictures for a city, plus a weather line that opens
 * the host activity's drawer when clicked. setup() stores the mode, coordinates and city, then
 * calls onRefresh. onRefresh uses loadingMore, set by LivePictureRefreshListener during a pull, to
 * choose between the next page and a reset to the first. It then calls loadPictures, whose
 * LivePictureListResponseHandler appends to the shared items list and ends the refresh. Local mode
 * pages by pageNumber; other modes page by the id of the last loaded item.
 */
package com.ixrelor.agri.hn.huinong.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.LiveViewApi;
import com.ixrelor.agri.hn.dao.NetworkUtil;
import com.ixrelor.agri.hn.huinong.model.LivePicture;
import com.ixrelor.agri.hn.view.PullToRefreshStaggeredGridView;
import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LivePictureListFragment extends Fragment implements
		OnRefreshListener {
	/**
	 * Shared with the adapter, the response handler and the item click listener; grid positions
	 * index it directly.
	 */
	List<LivePicture> items = new ArrayList<LivePicture>();
	private String type = null;
	private String cityCode = null;
	/**
	 * Used only outside local mode. A reset sets it to "", and a pull-up sets it to the id of the
	 * last item in the list.
	 */
	private String lastId = null;
	private String longitude = null;
	private String latitude = null;
	/**
	 * Used only in local mode. It starts at 0, a reset sets it to 1, and each pull-up adds 1.
	 */
	private int pageNumber = 0;
	private StaggeredGridView gridView = null;
	LivePicturesAdapter gridAdapter = null;
	PullToRefreshStaggeredGridView refreshView = null;
	DisplayImageOptions displayOptions = null;
	ImageLoader imageLoader = ImageLoader
			.getInstance();
	/**
	 * This is set by LivePictureRefreshListener before each refresh, and cleared by setup(). True
	 * appends, false resets.
	 */
	boolean loadingMore = false;
	float density = 0;
	/**
	 * Set in onCreateView as three columns with four 3dp gaps. For example, width 1080 and density
	 * 3 give (int)(9.5) = 9 px per gap, 36 px in all, and (1080 - 36) / 3 = 348 px.
	 */
	int columnWidth = 0;
	/**
	 * Set only by setup(); onRefresh passes it to the network check.
	 */
	private Context context = null;
	TextView weatherText = null;

	/**
	 * setup() must have set type first, since type.equals fails on null. For the timestamp,
	 * 1234567890123 ms divides down to "1234567890".
	 */
	private void loadPictures() {
		// Local mode sends the coordinates, current Unix seconds and page number. Other modes send
		// only cityCode and lastId.
		LiveViewApi.getLiveViewList(
				type,
				type.equals("local") ? longitude : null,
				type.equals("local") ? latitude : null,
				type.equals("local") ? "" + System.currentTimeMillis() / 1000
						: null,
				type.equals("local") ? "" + pageNumber : null,
				type.equals("local") ? null : cityCode,
				!type.equals("local") ? lastId : null,
				new LivePictureListResponseHandler(
						LivePictureListFragment.this));
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_livepicture, container,
				false);
		// Images are cached in memory and on disk, scaled exactly, decoded as RGB_565 (2 bytes a
		// pixel instead of 4) and drawn with rounded corners of radius 300.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(300)).build();
		density = getResources().getDisplayMetrics().density;
		// 三列，每列两侧留3dp间隔
		columnWidth = (getActivity().getWindowManager()
				.getDefaultDisplay().getWidth() - (int) (3 * density + 0.5f) * 4) / 3;

		weatherText = (TextView) rootView
				.findViewById(R.id.realpicture_list_weather_text);
		refreshView = (PullToRefreshStaggeredGridView) rootView
				.findViewById(R.id.staggered_gridView);
		// The fragment is its own refresh listener, so both pull directions land in onRefresh.
		refreshView.setOnRefreshListener(this);
		gridView = refreshView.getRefreshableView();
		// Shown while items is empty, including right after a reset clears the list.
		TextView emptyView = new TextView(getActivity());
		emptyView.setText("正在加载，请稍后");
		emptyView.setPadding(10, 10, 10, 10);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		gridView.setEmptyView(emptyView);
		gridAdapter = new LivePicturesAdapter(
				LivePictureListFragment.this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new LivePictureItemClickListener(
				LivePictureListFragment.this));
		// This listener sets loadingMore during the pull, before onRefresh reads it.
		refreshView.setOnPullEventListener(new LivePictureRefreshListener(
				LivePictureListFragment.this));
		// Clicking the weather line toggles the host activity's city drawer.
		rootView.findViewById(R.id.realpicture_list_weather_container)
				.setOnClickListener(new WeatherClickListener(
						LivePictureListFragment.this));
		return rootView;
	}

	/**
	 * The fields are assigned before onRefresh because loadPictures reads type, the coordinates
	 * and cityCode.
	 */
	public void setup(Context context, String type, String longitude,
			String latitude, String cityCode, String cityName) {
		this.context = context;
		this.type = type;
		this.longitude = longitude;
		this.latitude = latitude;
		this.cityCode = cityCode;
		// A new city always starts at its first page, even after a pull-up.
		loadingMore = false;
		onRefresh(refreshView);
		loadWeather(cityName);
	}

	/**
	 * Picks the next page for a pull-up, or resets to the first page and clears items for a
	 * pull-down or a pull-up on an empty list.
	 */
	public void onRefresh(
			PullToRefreshBase listView) {
		// When offline, the items and the paging state are left as they were, and only the refresh
		// indicator is ended.
		if (NetworkUtil.isNetworkAvailable(context)) {
			// Example of a pull-up on 20 items: local mode moves pageNumber from 1 to 2, while
			// other modes take lastId from items[19].
			if (loadingMore && !items.isEmpty()) {
				if ("local".equals(type)) {
					pageNumber++;
				} else {
					lastId = items.get(items.size() - 1).getId();
				}
			} else {
				if ("local".equals(type)) {
					pageNumber = 1;
				} else {
					lastId = "";
				}
				items.clear();
				// The grid hears of the clear before its next layout. On a reopened screen setup()
				// runs before this page's view, and so its adapter, exists.
				if (gridAdapter != null) {
					gridAdapter.notifyDataSetChanged();
				}
			}
			loadPictures();
		} else {
			NetworkUtil.showNetworkUnavailable(getActivity());
			// setup() may pass a refreshView that is still null, so the indicator is ended only
			// when a view exists.
			if (listView != null) {
				listView.onRefreshComplete();
			}
		}
	}

	/**
	 * The listener passes null for date, so no last-updated label is set.
	 */
	void setPullLabels(String pullLabel, String releaseLabel,
			String refreshingLabel, String date) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(date);
		refreshView.getLoadingLayoutProxy().setPullLabel(pullLabel);
		refreshView.getLoadingLayoutProxy()
				.setRefreshingLabel(refreshingLabel);
		refreshView.getLoadingLayoutProxy().setReleaseLabel(releaseLabel);
	}

	/**
	 * The handler keeps cityName so it can prefix the city to the temperature.
	 */
	private void loadWeather(String cityName) {
		LiveViewApi.getWeather(cityName, new WeatherTextResponseHandler(
				LivePictureListFragment.this, cityName));
	}

	/**
	 * The city name shows at once and is replaced by "city\ttemperature" when the response
	 * arrives; weatherText must already exist, so onCreateView has to have run.
	 */
	public void showWeather(String cityName) {
		weatherText.setText(cityName);
		loadWeather(cityName);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
