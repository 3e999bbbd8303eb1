/*
 * Builds a banner ad. The constructor resolves a client id, appends it to the ad URL and registers
 * an AdRequest. show() then creates a web view, loads that URL and adds it to the parent layout
 * inside a zero-height container. The web view's AdWebClient receives this banner, and the layout
 * runnables in this package later resize adContainer from the banner's width and expanded flag.
 * show() needs the two-argument constructor, because the no-argument one leaves context and parent
 * null.
 */
package com.dorlalin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Banner ad loaded into a web view inside a given layout.
 * 
 */
public final class AdBanner {

	private AdRequest adRequest = null;
	RelativeLayout adContainer = null;
	private int retryCount = 10;
	boolean expanded = false;
	final Handler handler = new Handler();
	private boolean enabled = true;
	int width = 0;

	private float ratio = 6.4f;
	private static String adPath = "ad/show?";
	/**
	 * Ends in "?" so the constructor's append puts the client id straight into the query string.
	 */
	private String url = ServerConfig.adsActionUrl + adPath;
	private String clientId = "";
	private Thread thread = null;
	Context context;
	private LinearLayout parent;
	private WebView webView;

	public AdBanner() {

	}

	/**
	 * 
	 * @param context
	 *            Context
	 * @param parent
	 *            LinearLayout
	 */
	public AdBanner(Context context, LinearLayout parent) {
		this.context = context;
		this.parent = parent;
		this.clientId = AdUtils.clientId;
		// Falls back to asking AdUtils for the id when the static one is empty.
		if (HttpRequester.isEmpty(clientId))
			clientId = new AdUtils().getClientId(context);
		url += clientId;
		adRequest = new AdRequest(context);
		AdUtils.register(context, adRequest);
	}

	// Opens the offers screen for the given URL; download links close it when done.
	static void openOffersWebView(AdBanner banner, String url) {
		Intent intent = new Intent(banner.context, AdUtils.getOffersWebViewClass(banner.context));
		intent.putExtra("URL", url);
		intent.putExtra("offers_webview_tag", "OffersWebView");
		// Links containing "down?" set the isFinshClose extra, which the offers screen's dialog
		// listeners check to decide whether to finish the activity.
		if (url.contains("down?")) {
			intent.putExtra("isFinshClose", "true");
		}
		banner.context.startActivity(intent);
	}

	private WebView createWebView() {
		WebView webView = new WebView(context);
		WebSettings settings = webView.getSettings();
		// The web view takes the screen width reported by FileCache and wraps its content in
		// height.
		webView.setLayoutParams(new ViewGroup.LayoutParams(new FileCache(context).getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new AdWebClient(this));
		try {
			settings.setJavaScriptEnabled(true);
		} catch (Exception e) {// NOSONAR
		}
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebView.enablePlatformNotifications();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setBackgroundColor(0);
		return webView;
	}

	/**
	 * Sets expanded, which makes AdPageLayoutUpdater give the container zero height; the return
	 * value is always true.
	 */
	static boolean markExpanded(AdBanner banner) {
		banner.expanded = true;
		return true;
	}

	/**
	 * show banner ad unless disabled in the "ShowAdFlag" preferences
	 * 
	 */
	public final void show() {
		// The preference defaults to true, so the ad shows unless show_ad_flag was stored as
		// false.
		if (!context.getSharedPreferences("ShowAdFlag", Context.MODE_PRIVATE).getBoolean("show_ad_flag", true)) {
			return;
		}
		try {
			adContainer = new RelativeLayout(context);
			// Starts at zero height, so the banner takes no space until a runnable such as
			// AdPageLayoutUpdater resizes it.
			adContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0));
			webView = createWebView();
			webView.loadUrl(url);
			adContainer.addView(webView);
			parent.addView(adContainer);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
