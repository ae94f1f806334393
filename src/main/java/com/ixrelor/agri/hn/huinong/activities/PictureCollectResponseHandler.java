/*
 * Handles the response to collecting a picture on LivePictureNoteActivity. A progress dialog
 * covers the request and is dismissed in onFinish. On code "0" the collect icon turns red and
 * hasCollected is set, and the server's msg is toasted for any code. Both failure overloads end in
 * the same timeout toast.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.app.ProgressDialog;
import android.widget.ImageView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PictureCollectResponseHandler extends JsonHttpResponseHandler
{
	final LivePictureNoteActivity pictureNoteActivity;
	ProgressDialog progressDialog = null;
	
	PictureCollectResponseHandler(LivePictureNoteActivity livePictureNoteActivity)
	{
		super();
		
		pictureNoteActivity = livePictureNoteActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
	{
		super.onFailure(statusCode, headers, responseString, throwable);
		
		ToastUtil.showToast(pictureNoteActivity, "连接超时，请重试");
	}

	// 超时或连不上时没有响应体，走的是这个重载
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
	{
		// Casting null to String selects the other onFailure overload, so this path shows the same
		// toast.
		onFailure(statusCode, headers, (String) null, throwable);
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		progressDialog = new ProgressDialog(pictureNoteActivity);
		progressDialog.setMessage("正在加载，请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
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
	    		((ImageView)pictureNoteActivity.findViewById(R.id.image_collect)).setImageDrawable(pictureNoteActivity.getResources().getDrawable(R.drawable.collect_realpicture_red));
	    		pictureNoteActivity.hasCollected = true;
	    	}
	    	
	    	// Shown whether or not collecting succeeded; if msg is missing, the JSONException
	    	// skips the toast.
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
