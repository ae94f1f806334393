/*
 * Loads a picture's like and collect state into LivePictureNoteActivity when the response has code
 * "0": the like count text, the hasZan and hasCollected flags and the matching icons. Any other
 * code leaves the screen unchanged, and a parse error stops at the field that failed.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PictureStatusResponseHandler extends JsonHttpResponseHandler
{

	final LivePictureNoteActivity pictureNoteActivity;
	
	PictureStatusResponseHandler(LivePictureNoteActivity activity)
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
	    		JSONObject jo = response.getJSONObject("info");
	    		
	    		((TextView)pictureNoteActivity.findViewById(R.id.text_zan)).setText(jo.getString("zan"));
	    		
	    		// Each flag is true only for the string "True" in any letter case, e.g. "true" or
	    		// "TRUE"; any other value gives false.
	    		pictureNoteActivity.hasZan = jo.getString("iszanguo").equalsIgnoreCase("True") ? true : false;
	    		pictureNoteActivity.hasCollected = jo.getString("iscollected").equalsIgnoreCase("True") ? true : false;
	    		
	    		// The collect icon is only ever switched to red here, never back.
	    		if (pictureNoteActivity.hasCollected)
	    		{
	    			((ImageView)pictureNoteActivity.findViewById(R.id.image_collect)).setImageDrawable(pictureNoteActivity.getResources().getDrawable(R.drawable.collect_realpicture_red));
	    		}
	    		
	    		// After this branch exactly one of image_zan and layout_zan_yes is visible.
	    		if (pictureNoteActivity.hasZan)
	    		{
		    		pictureNoteActivity.findViewById(R.id.image_zan).setVisibility(View.GONE);
		    		pictureNoteActivity.findViewById(R.id.layout_zan_yes).setVisibility(View.VISIBLE);
	    		}
	    		else
	    		{
	    			pictureNoteActivity.findViewById(R.id.image_zan).setVisibility(View.VISIBLE);
		    		pictureNoteActivity.findViewById(R.id.layout_zan_yes).setVisibility(View.GONE);
	    		}
	    	}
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
