package com.ixrelor.agri.hn.huinong.service;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.ToastUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadTask extends AsyncTask{

	
	final DownloadSevice service;

	
	DownloadTask(DownloadSevice downloadsevice ) {
		super();
		service = downloadsevice;
	}

		
	@Override
	protected Object doInBackground(Object... params) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet((String) params[0]);
		HttpResponse response;
		try {
			response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			entity.getContentLength();
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			if (is != null) {

				File file = new File(Environment.getExternalStorageDirectory(),service.fileName);
				if (file.exists()) {
					file.delete();
				}
				fileOutputStream = new FileOutputStream(file);
				
				byte[] buf = new byte[4096];
				int ch = -1;
				BufferedInputStream bis = new BufferedInputStream(is);
				while ((ch = bis.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, ch);
				}	

				fileOutputStream.flush();
				fileOutputStream.close();

				bis.close();
				is.close();
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}	

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		ToastUtil.showToast(service, "下载完成");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),service.fileName)),"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.showNotification(service.getResources().getString(R.string.app_name),"下载完成，点击安装",intent);
		service.stopSelf();
	}

	
}
