/*
 * Handles the response to liking a picture: on code "0" it raises the shown count by one, swaps
 * the like button for the liked layout and sets hasZan; the server's msg is toasted whenever
 * parsing gets that far.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PictureZanResponseHandler extends JsonHttpResponseHandler
{
	final LivePictureNoteActivity pictureNoteActivity;
	
	PictureZanResponseHandler(LivePictureNoteActivity activity)
	{
		super();
		
		pictureNoteActivity = activity;
	}

	@Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
    {
	    super.onSuccess(statusCode, headers, response);

		try
        {
			String code = response.getString("code");
	    	if (code.equals("0"))
	    	{
	    		// The count is read back from the on-screen text, e.g. " 12 " trims to 12 and is
	    		// shown as 13; text that is not an integer throws, is caught below and skips the
	    		// toast.
	    		int zanInt = Integer.parseInt(((TextView)pictureNoteActivity.findViewById(R.id.text_zan)).getText().toString().trim());
	    		zanInt += 1;
	    		((TextView)pictureNoteActivity.findViewById(R.id.text_zan)).setText(zanInt + "");
	    		
	    		pictureNoteActivity.findViewById(R.id.image_zan).setVisibility(View.GONE);
	    		pictureNoteActivity.findViewById(R.id.layout_zan_yes).setVisibility(View.VISIBLE);
	    		pictureNoteActivity.hasZan = true;
	    	}
	    	
	    	ToastUtil.showToast(pictureNoteActivity, response.getString("msg"));
        }
        catch (JSONException e)
        {
	        e.printStackTrace();
        }
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
}
