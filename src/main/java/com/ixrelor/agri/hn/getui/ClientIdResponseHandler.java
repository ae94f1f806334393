/*
 * Receives the JSON reply to the client-id sign-in request that GetuiPushReceiver starts, and
 * passes a successful reply straight on to the library's default handling.
 */
package com.ixrelor.agri.hn.getui;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ClientIdResponseHandler extends JsonHttpResponseHandler {
	
	final GetuiPushReceiver receiver;
	
	ClientIdResponseHandler(GetuiPushReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
	}
}
