// Stand-in for the AMap location SDK (com.amap.api.location), which can't be had here: a Location
// that also carries the city and the address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private String city = null;
	private String address = null;

	public AMapLocation(String provider) {
		super(provider);
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
