/*
 * Splash delay: the background step sleeps three seconds and then opens ShopMainActivity, after
 * which onPostExecute finishes the welcome screen.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.content.Intent;
import android.os.AsyncTask;

import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;

class WelcomeSplashTask extends AsyncTask
{
	final WelcomeActivity welcomeActivity;

	WelcomeSplashTask(WelcomeActivity activity)
	{
		welcomeActivity = activity;
	}
	
	@Override
    protected Object doInBackground(Object[] params)
	{
		try
        {
	        Thread.sleep(3000);
        }
        catch (InterruptedException e)
        {
	        e.printStackTrace();
	        
	        return null;
        }
		finally
		{
			// Sits in finally, so ShopMainActivity opens even if the sleep is interrupted.
			welcomeActivity.startActivity(new Intent(welcomeActivity, ShopMainActivity.class));
		}
		
		
	    return null;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		welcomeActivity.finish();
	}

}
