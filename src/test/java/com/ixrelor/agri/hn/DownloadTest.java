/*
 * Runs the path from an ad page to a downloaded APK against the stub server. The ad page is built
 * with a link extra, and its WebViewClient is handed the APK URL as if the page's link were
 * followed. The service intent that this records is built and started by hand. The test then
 * checks the file on external storage, the finished notification and the install intent it fires.
 * The failure test points the service at a local port that nothing listens on.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.ixrelor.agri.hn.dianshang.activities.ShopAdNoteActivity;
import com.ixrelor.agri.hn.huinong.service.DownloadSevice;

import java.io.File;
import java.net.ServerSocket;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Downloading the APK that an ad page links, then the notification that installs it. */
public class DownloadTest extends JobTest {

	@Test
	public void downloadsTheApkLinkedFromAnAdPageAndOffersToInstallIt() throws Exception {
		// All URLs go to the stub server on the loopback address at its own port.
		String base = "http://127.0.0.1:" + server.getPort();
		ShopAdNoteActivity ad = Robolectric.buildActivity(ShopAdNoteActivity.class,
				new Intent().putExtra("link", base + "/ad/app.html")).setup().get();
		WebView page = (WebView) ad.findViewById(R.id.webView);
		assertEquals(base + "/ad/app.html", shadowOf(page).getLastLoadedUrl());
		// The page's "下载安装" link, as the WebView hands it over
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, base + "/download/huinong.apk");

		// Following the link starts DownloadSevice instead of loading a page; Robolectric records
		// the service intent but does not create the service, so it is built from that intent
		// below.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadSevice.class.getName(), start.getComponent().getClassName());
		ServiceController<DownloadSevice> service = Robolectric.buildService(DownloadSevice.class, start).create()
				.startCommand(0, 1);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 0 appears once the download is under way, and it is replaced when the
		// download finishes.
		assertTrue(waitFor(() -> shadowOf(manager).getNotification(0) != null));

		File apk = new File(Environment.getExternalStorageDirectory(), "huinong.apk");
		// Opening the file as a zip and finding AndroidManifest.xml shows that a whole APK was
		// written, not a part of one or an error page.
		try (ZipFile zip = new ZipFile(apk)) {
			assertTrue(zip.getEntry("AndroidManifest.xml") != null);
		}
		assertEquals("下载完成", shownToast());
		Notification done = shadowOf(manager).getNotification(0);
		assertEquals(ad.getString(R.string.app_name), done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("下载完成，点击安装", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The service stops itself after finishing, leaving no running service behind.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());

		// Sending the notification's PendingIntent starts a VIEW intent for the saved file, typed
		// as an Android package archive.
		done.contentIntent.send();
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void aFailedDownloadIsShownAsFailedAndNotOfferedForInstall() throws Exception {
		int closedPort;
		// Binding port 0 yields a free port, and closing the socket at once leaves nothing
		// listening there, so the download's connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		ServiceController<DownloadSevice> service = Robolectric.buildService(DownloadSevice.class,
				new Intent().putExtra("address", "http://127.0.0.1:" + closedPort + "/download/huinong.apk")).create()
				.startCommand(0, 1);
		// Waits for any toast, then checks that it is the failure one.
		assertTrue(waitFor(() -> shownToast() != null));
		assertEquals("下载失败", shownToast());
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A failed download posts no notification under id 0, so nothing is offered for install.
		assertNull(shadowOf(manager).getNotification(0));
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}
}
