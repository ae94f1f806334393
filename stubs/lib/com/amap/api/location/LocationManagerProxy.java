// Stand-in for the AMap location SDK (com.amap.api.location), which can't be had here: there is no
// location device or service, so it reports the location that the system properties amap.city,
// amap.address, amap.latitude and amap.longitude give, once, through the listener, on the main
// looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/**
	 * minTime and minDistance are ignored here, unlike the AMap SDK, which uses minTime to space
	 * repeated updates (-1 for one fix).
	 */
	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		final AMapLocation location = new AMapLocation(provider);
		location.setCity(System.getProperty("amap.city", "北京市"));
		location.setAddress(System.getProperty("amap.address", "北京市东城区"));
		location.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", "39.90")));
		location.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", "116.40")));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onLocationChanged(location);
			}
		});
	}
}
