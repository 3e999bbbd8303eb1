package com.dorlalin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.fentalix.ads.TestAdConfig;
import com.fentalix.screensaver.duomeng.LaunchActivity;
import com.fentalix.screensaver.duomeng.MyMobiView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OffersWebViewTest {
	private static final byte[] APK = "a downloaded app".getBytes();
	private HttpServer server;
	private String apkUrl;
	private OffersWebView screen;

	@Before
	public void open() throws Exception {
		// Port 0 lets the system pick a free port; apkUrl is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().set("Content-Length", Integer.toString(APK.length));
			// HEAD gets the length header with no body (-1), so the size can be learned without
			// fetching the file.
			boolean head = "HEAD".equals(exchange.getRequestMethod());
			exchange.sendResponseHeaders(200, head ? -1 : APK.length);
			if (!head) {
				exchange.getResponseBody().write(APK);
			}
			exchange.close();
		});
		server.start();
		apkUrl = "http://localhost:" + server.getAddress().getPort() + "/down/game.apk";

		// A failed config state, as the loader would leave it, so setup never waits on the config
		// server.
		TestAdConfig.failed();
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(launch, LaunchActivity.class);
		shadowOf((ActivityManager) launch.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		AdUtils.getInstance("YOUR_MOBI_ID", "YOUR_MOBI_PID", launch).setAdViewClassName(MyMobiView.class.getName());
		AdUtils.getInstance(launch).showOffers(launch);
		// showOffers starts the offers screen by intent; the screen under test is built from that
		// same intent.
		Intent offers = shadowOf(launch).getNextStartedActivity();
		screen = Robolectric.buildActivity(MyMobiView.class, offers).setup().get();
	}

	@After
	public void close() {
		server.stop(0);
	}

	/** A download link in the offers page, as the page's web view hands it on. */
	private void download() throws Exception {
		// Calls both callbacks the way a web view would for a download link: URL override first,
		// then download start.
		new OffersWebViewClient(screen).shouldOverrideUrlLoading(screen.webView, apkUrl);
		new DownloadStartListener(screen).onDownloadStart(apkUrl, "", "", "application/vnd.android.package-archive", APK.length);
		File file = screen.getFileStreamPath("game.apk");
		// The download runs off the main thread. This waits up to 100 × 50 ms = 5 s for the full
		// length, idling the looper so toasts and callbacks run.
		for (int i = 0; i < 100 && file.length() != APK.length; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void offersScreenLoadsItsAddressAndShowsTheErrorPage() {
		assertTrue(shadowOf(screen.webView).getLastLoadedUrl()
				.startsWith("http://adconfig.example/offers?a=1&app_id=YOUR_MOBI_ID&app_pid=YOUR_MOBI_PID&publisher_user_id="));
		assertTrue(screen.exitPending);
		// -2 is WebViewClient.ERROR_HOST_LOOKUP. The screen then loads its built-in error page and
		// clears exitPending.
		new OffersWebViewClient(screen).onReceivedError(screen.webView, -2, "", "http://adconfig.example/offers");
		assertTrue(shadowOf(screen.webView).getLastLoadDataWithBaseURL().data.contains("网络连接失败"));
		assertFalse(screen.exitPending);
	}

	@Test
	public void bannerLinkWithoutParametersOpensWithoutScriptBridge() {
		// platforms from 24 on refuse world-readable preferences
		screen.getApplicationInfo().targetSdkVersion = 24;
		Intent link = new Intent(screen, MyMobiView.class).putExtra("URL", "http://adconfig.example/offer/1")
				.putExtra("offers_webview_tag", "OffersWebView");
		OffersWebView offer = Robolectric.buildActivity(MyMobiView.class, link).setup().get();
		// A link without parameters gets "?a=1&publisher_user_id=" appended and has no SDKUtils
		// bridge.
		assertTrue(shadowOf(offer.webView).getLastLoadedUrl().startsWith("http://adconfig.example/offer/1?a=1&publisher_user_id="));
		assertNull(shadowOf(offer.webView).getJavascriptInterface("SDKUtils"));
	}

	@Test
	public void downloadLinkFetchesTheFileIntoTheAppsFiles() throws Exception {
		download();
		assertEquals("准备下载...", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(APK, Files.readAllBytes(screen.getFileStreamPath("game.apk").toPath()));
	}

	@Test
	public void anExistingFileIsFetchedAgain() throws Exception {
		File file = screen.getFileStreamPath("game.apk");
		// A 6-byte partial file: the first download shows the resume message and ends with all 16
		// bytes. The next one finds the file complete and starts over.
		FileOutputStream part = new FileOutputStream(file);
		part.write("a down".getBytes());
		part.close();
		download();
		assertEquals("正在继续下载...", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(APK, Files.readAllBytes(file.toPath()));

		download();
		assertEquals("准备下载...", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void aDownloadedFileOnStorageOffersInstallOrDownloadAgain() throws Exception {
		// On mounted storage, an APK already in /sdcard/download brings up the
		// install-or-redownload dialog instead of a fetch.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = new File("/sdcard/download/game.apk");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), APK);
		try {
			new OffersWebViewClient(screen).shouldOverrideUrlLoading(screen.webView, apkUrl);
			new DownloadStartListener(screen).onDownloadStart(apkUrl, "", "", "", APK.length);
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("该应用已下载，是否安装？", shadowOf(offer).getMessage().toString());
			assertEquals("重新下载", offer.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The positive button starts the installer with the package-archive type and the path
			// of the file on storage.
			Intent install = shadowOf(screen).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(file.getPath(), install.getData().getPath());
		} finally {
			// Deleted so later tests that expect a fresh download do not find it.
			file.delete();
		}
	}
}
