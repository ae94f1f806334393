/*
 * Feeds AMap location fixes into PublishLivePictureActivity, setting its locationReady flag, its
 * coordinates and the address text view. Only the AMapLocation overload of onLocationChanged does
 * any work; the other callbacks the interface requires are empty.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.ixrelor.agri.hn.R;

class AmapLocationListener implements AMapLocationListener {
	
	final PublishLivePictureActivity activity;
	
	AmapLocationListener(PublishLivePictureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location == null) {
			activity.locationReady = false;
		} else {
			activity.locationReady = true;
			// Coordinates already taken from the picture's EXIF data take precedence over the
			// device fix, but the address label is refreshed either way.
			if (!activity.exifLocated) {
				activity.longitude = location.getLongitude();
				activity.latitude = location.getLatitude();
			}
			((TextView) activity.findViewById(R.id.text_location)).setText(location.getAddress());
		}
	}

}
