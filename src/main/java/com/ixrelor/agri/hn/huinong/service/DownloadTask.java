/*
 * Downloads a URL on a background thread into the external storage root, under the file name taken
 * from the starting service. Back on the main thread it reports the result with a toast and posts
 * a notification whose tap opens the saved file as an Android package. doInBackground returns the
 * File on success and null on any failure, and onPostExecute branches on that. Both paths end with
 * stopSelf(startId).
 */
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
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadTask extends AsyncTask{

	
	final DownloadSevice service;
	// 本任务的文件名和启动号：服务再次启动时会改写 service.fileName
	final String fileName;
	/**
	 * Passed to stopSelf(int), which stops the service only if this is still its latest start id,
	 * so an older task finishing does not end a newer download.
	 */
	final int startId;

	
	DownloadTask(DownloadSevice downloadService, int startId) {
		super();
		service = downloadService;
		fileName = downloadService.fileName;
		this.startId = startId;
	}

		
	@Override
	protected Object doInBackground(Object... params) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet((String) params[0]);
		HttpResponse response;
		InputStream is = null;
		FileOutputStream fileOutputStream = null;
		try {
			response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			entity.getContentLength();
			is = entity.getContent();
			// 服务端出错时（如文件不存在）不当作安装包保存
			if (is != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				File file = new File(Environment.getExternalStorageDirectory(),fileName);
				if (file.exists()) {
					file.delete();
				}
				fileOutputStream = new FileOutputStream(file);
				
				byte[] buf = new byte[4096];
				int ch = -1;
				BufferedInputStream bis = new BufferedInputStream(is);
				// Copies in chunks of up to 4096 bytes; read returns -1 at end of stream, and only
				// the ch bytes actually read are written.
				while ((ch = bis.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, ch);
				}	

				fileOutputStream.flush();
				fileOutputStream.close();

				bis.close();
				is.close();
				return file;
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached on a non-200 status, a null content stream or a caught exception; null tells
		// onPostExecute the download failed.
		return null;
	}	

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (result == null) {
			// 下载失败，不提示安装
			ToastUtil.showToast(service, "下载失败");
			service.stopSelf(startId);
			return;
		}
		ToastUtil.showToast(service, "下载完成");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),fileName)),"application/vnd.android.package-archive");
		// Needed because the activity is launched from a service context, outside any activity
		// task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.showNotification(service.getResources().getString(R.string.app_name),"下载完成，点击安装",intent);
		service.stopSelf(startId);
	}

	
}
