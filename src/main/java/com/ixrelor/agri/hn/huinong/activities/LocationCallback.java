/*
 * Receives location fixes from the AMap SDK and copies the coordinates into the activity's
 * longitude and latitude fields. Only the AMapLocation overload of onLocationChanged does
 * anything; the other callbacks are empty. In local mode it also saves the city and coordinates to
 * preferences, refreshes the activity's pages and asks the first fragment to show that city's
 * weather. In every mode it then writes the city name into the header and loads weather for it.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.huinong.fragments.LivePictureListFragment;

class LocationCallback implements AMapLocationListener {
	private final LivePicturesAndTopicListcActivity activity;
	private final boolean localMode;
	LocationCallback(LivePicturesAndTopicListcActivity livePicturesAndTopicListcActivity, boolean localMode) {
		activity = livePicturesAndTopicListcActivity;
		this.localMode = localMode;
	}

	public void onLocationChanged(Location location) {
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onLocationChanged(AMapLocation location) {
		activity.longitude = location.getLongitude();
		activity.latitude = location.getLatitude();
		// The AMap result is persisted and pushed to the pages only in local mode; otherwise just
		// the coordinates and the header change.
		if (localMode) {
			PrefsUtil.setString(activity, "city_type", "local");
			PrefsUtil.setString(activity, "city_name", location.getCity());
			// Coordinates are saved as strings through string concatenation, e.g. 113.62 becomes
			// "113.62".
			PrefsUtil.setString(activity, "latitude", activity.latitude + "");
			PrefsUtil.setString(activity, "longitude", activity.longitude + "");
			// The cast below requires fragments[0] to be a LivePictureListFragment.
			activity.refreshPages();

			((LivePictureListFragment) activity.fragments[0])
					.showWeather(location.getCity());
		}
		// Runs in both modes, so the header always shows the city of the latest fix.
		activity.cityNameView.setText(location.getCity());
		activity.loadWeather(location.getCity(),
				(TextView) activity.findViewById(R.id.text_weather));
	}
}
