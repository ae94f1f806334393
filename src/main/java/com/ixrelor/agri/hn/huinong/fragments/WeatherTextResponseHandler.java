/*
 * Writes the city name and its current temperature into LivePictureListFragment's weather line
 * once the weather request answers. It uses the first entry of the first result. A status other
 * than "success" shows just the city name.
 */
package com.ixrelor.agri.hn.huinong.fragments;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WeatherTextResponseHandler extends JsonHttpResponseHandler {
	final LivePictureListFragment fragment;
	final String city;

	WeatherTextResponseHandler(LivePictureListFragment livePictureListFragment, String city) {
		fragment = livePictureListFragment;
		this.city = city;
	}

	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			// A status other than "success" falls to the else branch, which shows the city name
			// alone.
			if (response.getString("status").equals("success")) {
				JSONArray results = response
						.getJSONArray("results");
				if (results == null
						|| results.length() == 0) {
					// Empty results leave the line unchanged, e.g. still the name set by
					// showWeather.
					return;
				}
				JSONArray weather_data = results
						.getJSONObject(0).getJSONArray(
								"weather_data");
				if (weather_data == null
						|| weather_data.length() == 0) {
					return;
				}
				JSONObject object = weather_data
						.getJSONObject(0);
				// The format is city, a tab, then the trimmed temperature, e.g. "CityA\t20".
				fragment.weatherText.setText(city
						+ "\t"
						+ object
								.get("temperature")
								.toString().trim());
			} else {
				fragment.weatherText.setText(city);
			}
		} catch (JSONException e) {
			// Parse errors are only logged, and the line keeps its earlier text.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
