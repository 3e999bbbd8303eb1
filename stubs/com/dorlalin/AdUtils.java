// Stand-in for the ad SDK (com.dorlalin), which this project does not hold: its entry point. It
// opens the offers screen named by setAdViewClassName with the extras OffersWebView reads, and
// answers every points lookup with the balance it holds, 0 unless a test sets another (unpaid).
package com.dorlalin;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class AdUtils {
	static String clientId = "";
	static boolean transparentBackground = false;
	private static AdUtils instance;
	private static int balance = 0;
	private static String adViewClassName;

	Context context;
	String clientPackage;

	AdUtils() {
	}

	private AdUtils(Context context) {
		this.context = context;
		this.clientPackage = context.getPackageName();
	}

	public static AdUtils getInstance(String appId, String publisherId, Context context) {
		clientId = "app_id=" + appId + "&app_pid=" + publisherId;
		instance = new AdUtils(context);
		return instance;
	}

	public static AdUtils getInstance(Context context) {
		if (instance == null) {
			instance = new AdUtils(context);
		}
		return instance;
	}

	/** Sets the balance that fetchPoints answers; only tests call it. */
	public static void setBalance(int points) {
		balance = points;
	}

	public static void fetchPoints(StatusCallback callback) {
		callback.onProgress(balance);
	}

	public void setAdViewClassName(String className) {
		adViewClassName = className;
	}

	String getClientId(Context context) {
		return "app_id=" + context.getPackageName();
	}

	static void register(Context context, AdRequest request) {
	}

	static Class<?> getOffersWebViewClass(Context context) {
		try {
			return Class.forName(adViewClassName);
		} catch (Exception e) {
			return OffersWebView.class;
		}
	}

	/** Opens the offers screen on the points wall's address. */
	public void showOffers(Context context) {
		Intent intent = new Intent(context, getOffersWebViewClass(context));
		intent.putExtra("Offers_URL", ServerConfig.adsActionUrl + "offers");
		intent.putExtra("URL_PARAMS", clientId);
		intent.putExtra("offers_webview_tag", "OffersWebView");
		intent.putExtra("CLIENT_PACKAGE", clientPackage);
		intent.putExtra("USER_ID", clientPackage);
		context.startActivity(intent);
	}

	static String getMainClassName(Context context) {
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
				.getComponent().getClassName();
	}

	static Map<String, String> loadStrings(Context context) {
		Map<String, String> strings = new HashMap<String, String>();
		strings.put("wrong_url", "下载地址有误");
		strings.put("reminder", "提示");
		strings.put("app_already_exists", "该应用已下载，是否安装？");
		strings.put("install", "安装");
		strings.put("download_again", "重新下载");
		strings.put("waitting_for_download", "正在继续下载...");
		strings.put("prepare_to_download", "准备下载...");
		strings.put("network_links_failure", "网络连接失败，请稍后再试");
		strings.put("exception", "出错了：");
		return strings;
	}

	static Map<String, String> getStrings(Context context) {
		return loadStrings(context);
	}

	static void showOfferProgress() {
	}

	static void onOffersPageStarted(OffersWebView view) {
	}

	@Override
	public void finalize() {
		instance = null;
	}
}
