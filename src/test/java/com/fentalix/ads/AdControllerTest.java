package com.fentalix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlalin.AdUtils;
import com.fentalix.screensaver.duomeng.LaunchActivity;
import com.fentalix.screensaver.duomeng.MyMobiView;
import com.fentalix.screensaver.duomeng.R;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
	private Application app;
	private final List<Integer> results = new ArrayList<Integer>();
	/**
	 * Collects every exchange result in the order it arrives.
	 */
	private final PointCallback recorder = results::add;
	private boolean finished;

	@Before
	public void reset() {
		app = RuntimeEnvironment.getApplication();
		// The stubbed balance is static, so each test starts from 0.
		AdUtils.setBalance(0);
		finished = false;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static InputStream answer(String xml) {
		return new ByteArrayInputStream(xml.getBytes());
	}

	/** A controller whose SDK is up (switches on) and whose points lookup has answered. */
	private AdController readyController(Context context, int openTime, int spend, int balance) {
		// Config is a success with all switches on. The balance is stubbed before requestPoints so
		// the points lookup answers with it.
		TestAdConfig.set(ConfigState.EGetParamsSuccess, 1, openTime, spend);
		AdUtils.setBalance(balance);
		AdController controller = new AdController(context, () -> finished = true);
		controller.load();
		controller.requestPoints();
		return controller;
	}

	@Test
	public void configIsFetchedOverHttpsFromTheConfigServerAndLaunchesAreCounted() throws Exception {
		HttpsServer server = null;
		try {
			server = HttpsServer.create(new InetSocketAddress("localhost", 443), 0);
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(new FileInputStream("stubs/adconfig/tls/adconfig.p12"), "changeit".toCharArray());
			KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			managers.init(keys, "changeit".toCharArray());
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(managers.getKeyManagers(), null, null);
			server.setHttpsConfigurator(new HttpsConfigurator(tls));
			server.createContext("/", exchange -> {
				// Each request is answered with the file under stubs/adconfig at the request path.
				byte[] body = Files.readAllBytes(new File("stubs/adconfig" + exchange.getRequestURI().getPath()).toPath());
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			server.start();
		} catch (BindException e) {
			// The README's start server already serves stubs/adconfig on port 443.
		}
		try {
			// Starts as not yet fetched, so the controller must go to the config server.
			TestAdConfig.set(ConfigState.EHaveNotGotParams, -1, -1, -1);
			AdController controller = new AdController(app, () -> finished = true);
			controller.requestAdBlock();
			controller.incrementLaunchTimes();
			// Waits up to 5 s for the finish callback, idling the looper so posted results run.
			for (int i = 0; i < 100 && !finished; i++) {
				Thread.sleep(50);
				idle();
			}
			assertTrue(finished);
			assertEquals(ConfigState.EGetParamsSuccess, AdConfig.state);
			assertEquals(1, AdConfig.totalSwitch);
			// 3 and 50 are the values in the stub config files.
			assertEquals(3, AdConfig.openTime);
			assertEquals(50, AdConfig.spendPointCount);
			// incrementLaunchTimes adds exactly one launch in the "WapsAd" preferences.
			assertEquals(1, app.getSharedPreferences("WapsAd", Context.MODE_PRIVATE).getInt("WapsAd_launch_times", 0));
		} finally {
			if (server != null) {
				server.stop(0);
			}
		}
	}

	@Test
	public void loaderFallsBackThroughItsSourcesAndHonoursTheBlacklist() {
		AdConfigLoader loader = new AdConfigLoader(app, () -> finished = true);
		AdConfig.marketId = "YOUR_MOBI_PID";
		AdConfig.appId = "YOUR_MOBI_ID";

		TestAdConfig.set(ConfigState.EGettingFromNet, -1, -1, -1);
		// From the first source, either no stream or a config with no usable btn moves on to the
		// next source, EGettingFromNet1.
		loader.onStreamReady(null);
		assertEquals(ConfigState.EGettingFromNet1, AdConfig.state);
		TestAdConfig.set(ConfigState.EGettingFromNet, -1, -1, -1);
		loader.onStreamReady(answer("<config><btn type=\"x\" /></config>"));
		assertEquals(ConfigState.EGettingFromNet1, AdConfig.state);

		// A waps_market whose id matches marketId gives success, sets totalSwitch to 1 and calls
		// the finish callback.
		loader.onStreamReady(answer("<m><waps_market id=\"YOUR_MOBI_PID\" ad_showOffers=\"1\" ad_container=\"0\""
				+ " ad_push_exit=\"0\" open_time=\"2\" point_num=\"0\" spend_point_count=\"9\" /></m>"));
		assertEquals(ConfigState.EGetParamsSuccess, AdConfig.state);
		assertEquals(1, AdConfig.totalSwitch);
		assertEquals(9, AdConfig.spendPointCount);
		assertTrue(finished);

		TestAdConfig.set(ConfigState.EGettingFromNet2, -1, -1, -1);
		// No stream from the last source, EGettingFromNet2, is a failure with totalSwitch -1.
		loader.onStreamReady(null);
		assertEquals(ConfigState.EGetParamsFailed, AdConfig.state);
		assertEquals(-1, AdConfig.totalSwitch);

		// totalSwitch is zeroed only when market_close names this app's own market.
		assertEquals(1, totalSwitchWithClosedMarket(loader, "other"));
		assertEquals(0, totalSwitchWithClosedMarket(loader, "YOUR_MOBI_PID"));

		TestAdConfig.set(ConfigState.EGettingFromNet, -1, -1, -1);
		// With booleanBlacklist="1", showOffers and totalSwitch end at 0 even though every btn has
		// adButton 1.
		loader.onStreamReady(answer("<config><btn type=\"1\" adButton=\"1\" booleanBlacklist=\"1\" />"
				+ "<btn type=\"2\" adButton=\"1\" openTime=\"0\" pointNum=\"0\" spendPointCount=\"5\" />"
				+ "<btn type=\"3\" adButton=\"1\" /></config>"));
		assertEquals(ConfigState.EGetParamsSuccess, AdConfig.state);
		assertEquals(0, AdConfig.showOffers);
		assertEquals(0, AdConfig.totalSwitch);
	}

	/** The first backup's answer: ads on for this market, closed for this app in the given market. */
	private static int totalSwitchWithClosedMarket(AdConfigLoader loader, String market) {
		TestAdConfig.set(ConfigState.EGettingFromNet1, -1, -1, -1);
		loader.onStreamReady(answer("<m><waps_market id=\"YOUR_MOBI_PID\" ad_showOffers=\"1\" ad_container=\"1\""
				+ " ad_push_exit=\"1\" open_time=\"2\" point_num=\"0\" spend_point_count=\"9\" />"
				+ "<app id=\"YOUR_MOBI_ID\"><market_close>" + market + "</market_close></app></m>"));
		return AdConfig.totalSwitch;
	}

	@Test
	public void streamLoaderHandsOnTheBodyOrNull() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "<a href=\"x?p=1&amp;q=2\" />".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		int port = server.getAddress().getPort();
		// Arrays, so the callback lambda can store what it receives.
		final InputStream[] got = new InputStream[1];
		final boolean[] called = new boolean[1];
		try {
			new com.fentalix.common.StreamLoader(in -> { got[0] = in; called[0] = true; })
					.execute(new String[] { "http://localhost:" + port + "/config" });
			for (int i = 0; i < 100 && !called[0]; i++) {
				Thread.sleep(50);
				idle();
			}
			// The &amp; in the body arrives as &, so the loader decodes that entity before handing
			// the stream on.
			assertEquals("<a href=\"x?p=1&q=2\" />", new String(got[0].readAllBytes()));
		} finally {
			server.stop(0);
		}
		// With the server stopped the request fails, and the callback still runs, with null.
		called[0] = false;
		new com.fentalix.common.StreamLoader(in -> { got[0] = in; called[0] = true; })
				.execute(new String[] { "http://localhost:" + port + "/config" });
		for (int i = 0; i < 100 && !called[0]; i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(called[0]);
		assertNull(got[0]);
	}

	@Test
	public void exchangeStatusFollowsItsOrder() {
		AdController controller = new AdController(app, null);
		// The checks run in this order: config failed, never fetched, switch off, launch-time
		// limit (openTime 5), no points yet, lookup failed, then points compared with
		// spendPointCount.
		TestAdConfig.set(ConfigState.EGetParamsFailed, 0, 5, 50);
		assertEquals(PointsStatus.EGetTrafficExchangeFailed, controller.checkExchangeStatus());
		TestAdConfig.set(ConfigState.EHaveNotGotParams, 0, 5, 50);
		assertEquals(PointsStatus.ENeverGotTrafficExchange, controller.checkExchangeStatus());
		TestAdConfig.set(ConfigState.EGetParamsSuccess, 0, 5, 50);
		assertEquals(PointsStatus.ETrafficExchangeNotOpen, controller.checkExchangeStatus());
		TestAdConfig.set(ConfigState.EGetParamsSuccess, 1, 5, 50);
		assertEquals(PointsStatus.EHaveNotReachLaunchTimeLimit, controller.checkExchangeStatus());
		TestAdConfig.set(ConfigState.EGetParamsSuccess, 1, 0, 50);
		assertEquals(PointsStatus.ENeverGotPointCount, controller.checkExchangeStatus());
		// onDone without a prior onProgress counts as a failed points lookup.
		controller.onDone();
		assertEquals(PointsStatus.EGetPointCountFailed, controller.checkExchangeStatus());
		controller.onProgress(50);
		// 50 points meet a cost of 50; 49 fall short.
		assertEquals(PointsStatus.EPointCountEnough, controller.checkExchangeStatus());
		controller.onProgress(49);
		assertEquals(PointsStatus.EPointCountNotEnough, controller.checkExchangeStatus());
	}

	@Test
	public void exchangeIsFreeAllowedOrRefused() {
		AdController controller = readyController(app, 3, 50, 0);
		// 0 means the saver may be used and 1 means refused. It is free under the launch-time
		// limit, allowed with 60 of 50 points, and refused with 0 of 50.
		controller.requestExchange(recorder);
		readyController(app, 0, 50, 60).requestExchange(recorder);
		readyController(app, 0, 50, 0).requestExchange(recorder);
		assertEquals(List.of(0, 0, 1), results);
	}

	@Test
	public void pendingLookupWaitsThenChecksAgain() {
		TestAdConfig.set(ConfigState.EGetParamsSuccess, 1, 0, 50);
		AdController controller = new AdController(app, null);
		controller.load();
		// Before any points arrive, a waiting dialog shows and nothing is recorded. Once points
		// come, the check runs again within 5 s, refuses (balance 0 from reset) and closes the
		// dialog.
		controller.requestExchange(recorder);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(results.isEmpty());
		controller.requestPoints();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(List.of(1), results);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void bannerShowsWithoutScriptBridgeAndItsLinksOpenTheOffersScreen() {
		TestAdConfig.set(ConfigState.EGetParamsSuccess, 1, 3, 50);
		// platforms from 24 on refuse world-readable preferences
		app.getApplicationInfo().targetSdkVersion = 24;
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		LinearLayout banner = (LinearLayout) activity.findViewById(R.id.AdLinearLayout);
		assertEquals(1, banner.getChildCount());
		// The banner's single child is a RelativeLayout whose first child is the web view.
		WebView web = (WebView) ((RelativeLayout) banner.getChildAt(0)).getChildAt(0);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://adconfig.example/ad/show?app_id=YOUR_MOBI_ID"));
		assertNull(shadowOf(web).getJavascriptInterface("SDKUtils"));
		// A link in the banner opens MyMobiView with the link in the "URL" extra.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://adconfig.example/offer/1");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyMobiView.class.getName(), next.getComponent().getClassName());
		assertEquals("http://adconfig.example/offer/1", next.getStringExtra("URL"));
	}

	private PopupWindow prompt(AdController controller, PromptType type, View anchor) {
		controller.showPrompt(type, anchor);
		return shadowOf(app).getLatestPopupWindow();
	}

	private static String text(PopupWindow window, int id) {
		return ((TextView) window.getContentView().findViewById(id)).getText().toString();
	}

	@Test
	public void promptsFillInPointsAndLeadToThePointsWall() {
		TestAdConfig.failed();
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		View anchor = activity.findViewById(R.id.MainLayout);
		// Built on the activity so the popups have a window to anchor to. The user has 20 points
		// and needs 50.
		AdController controller = readyController(activity, 0, 50, 20);

		PopupWindow noRight = prompt(controller, PromptType.ENoUseRight, anchor);
		assertEquals("没有使用权限", text(noRight, R.id.title));
		assertEquals("使用屏保需要50积分，您当前有20积分。下载推荐应用即可免费获得积分。", text(noRight, R.id.message));
		// The nag button on the no-permission prompt leads to the not-enough prompt, which hides
		// its own nag button. Its positive button opens the points wall.
		noRight.getContentView().findViewById(R.id.nag_button).performClick();
		PopupWindow notEnough = shadowOf(app).getLatestPopupWindow();
		assertEquals("积分不足", text(notEnough, R.id.title));
		assertEquals("使用屏保需要50积分，您当前只有20积分。", text(notEnough, R.id.message));
		assertEquals(View.GONE, notEnough.getContentView().findViewById(R.id.nag_button).getVisibility());
		notEnough.getContentView().findViewById(R.id.pos_button).performClick();
		Intent wall = shadowOf(app).getNextStartedActivity();
		assertEquals(MyMobiView.class.getName(), wall.getComponent().getClassName());
		assertEquals("http://adconfig.example/offers", wall.getStringExtra("Offers_URL"));

		PopupWindow failed = prompt(controller, PromptType.EGetPointsFailed, anchor);
		assertEquals("获取积分失败", text(failed, R.id.title));
		// In the failure prompt, the nag button becomes the back button.
		assertEquals("返回", ((Button) failed.getContentView().findViewById(R.id.nag_button)).getText().toString());
	}
}
