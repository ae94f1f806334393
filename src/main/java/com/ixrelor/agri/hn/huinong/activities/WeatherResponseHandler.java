/*
 * Reads a weather JSON response and writes the first weather entry into the TextView it was given.
 * The text is the "weather" value followed directly by the "temperature" value. Any other shape or
 * status leaves the view unchanged.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WeatherResponseHandler extends JsonHttpResponseHandler{
	private final LivePicturesAndTopicListcActivity activity;
	private final TextView weatherView;
	WeatherResponseHandler(LivePicturesAndTopicListcActivity livePicturesAndTopicListcActivity, TextView textView) {
		activity = livePicturesAndTopicListcActivity;
		weatherView = textView;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			// Only a "status" of "success" updates the view; any other status returns without
			// touching it.
			if (response.getString(
					"status").equals(
					"success")) {
				JSONArray results = response
						.getJSONArray("results");
				// An empty results array ends parsing quietly, so the view keeps its previous
				// text.
				if (results == null
						|| results
								.length() == 0) {
					return;
				}
				JSONArray weather_data = results
						.getJSONObject(0)
						.getJSONArray(
								"weather_data");
				if (weather_data == null
						|| weather_data
								.length() == 0) {
					return;
				}
				// Only the first entry of weather_data is shown; later entries are ignored.
				JSONObject object = weather_data
						.getJSONObject(0);
				// The two values are trimmed and joined with no separator, e.g. "sunny " and " 20"
				// give "sunny20".
				weatherView
						.setText(object
								.get("weather")
								.toString()
								.trim()
								+ object
										.get(
												"temperature")
										.toString()
										.trim());

			}
		} catch (JSONException e) {
			// Parse errors are only logged, and the view keeps whatever it showed before.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
