package com.dorlalin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.util.List;
import java.util.Map;

public class OffersWebView extends Activity
{
	WebView webView = null;
	private String targetUrl = null;
	private String webviewTag ="";
	private String clientPackage ="";
	private String offersUrl="";
	private String urlParams = "";
	private String userId = "";
	String finishOnClose = "false";
	boolean exitPending = true;
	private String notifyId="";
	private String urlPath="";
	private String activityFlag="";
	private String showFlag="";
	private String notifyUrlParams ="";
	String fileName = "";
	String downloadDir = ""; 
	private DownloadNotifier webHelper = null;
	private String offerName = "";
	ProgressBar progressBar;
	File downloadFile = null;
	AlertDialog dialog = null;
	private String notifyUrl = "";
	private String notifyParams = "";
	private String notifyTag = "";
	private String notifyAdTag = "";
	private String notifyShowDetail = "";
	private String notifyAdPackage = "";
	private String currentActivityName ;
	private String savedClassName;

	DownloadTask downloader;
	public  static boolean relaunchPending = false;
	DialogHelper dialogHelper;
	String downloadUrl;
	static Map stringMap;
	
	private static void savePackageNames(Context context){
		String packageNames = "";
		List<PackageInfo> packList = context.getPackageManager().getInstalledPackages(0);
		 for (int i=0; i < packList.size(); i++) {
		        PackageInfo packInfo = packList.get(i);
		        packageNames = packageNames + packInfo.packageName;
		  }
		  SharedPreferences settings = context.getSharedPreferences("Package_Name", Context.MODE_PRIVATE);   
          SharedPreferences.Editor editor = settings.edit();
          editor.putString("Package_Names", packageNames);
          editor.commit();        
	}

	// Offers to install an already downloaded file, resumes a partial download or starts a new one
	static void startDownload(OffersWebView view) {
		try {
			if(stringMap == null || stringMap.size() == 0){
				stringMap = AdUtils.loadStrings(view);
			}
			view.fileName = DownloadTask.getFileName(view.downloadUrl);
			view.downloadDir = "/sdcard/download/";
			int fileSize = (int) view.downloader.getFileSize(view.downloadUrl);
			File tempFile = new File(view.downloadDir, view.fileName + ".tmp");
			if (Environment.getExternalStorageState().equals("mounted")) {
				view.downloadFile = new File(view.downloadDir, view.fileName);
				if (view.downloadFile != null && fileSize != 0 && view.downloadFile.length() == fileSize) {
					view.dialog = new AlertDialog.Builder(view).setTitle((CharSequence) stringMap.get("reminder"))
							.setIcon(android.R.drawable.star_big_on)
							.setMessage((CharSequence) stringMap.get("app_already_exists"))
							.setPositiveButton((CharSequence) stringMap.get("install"), new ApkInstallClickListener(view))
							.setNeutralButton((CharSequence) stringMap.get("download_again"), new RetryDownloadClickListener(view)).create();
					view.dialog.show();
					view.dialog.setOnCancelListener(new CancelDialogListener(view));
				} else if (tempFile.length() < fileSize && tempFile.length() != 0L) {
					if (DownloadTask.downloading) {
						Toast.makeText(view, (CharSequence) stringMap.get("waitting_for_download"), Toast.LENGTH_SHORT).show();
						DownloadTask.downloadStates.put(view.fileName, false);
						DownloadTask.continueDownload = false;
						Thread.sleep(500L);
						String cacheEntry = view.fileName + ";" + (float) tempFile.length() + ";" + fileSize + ";" + view.downloadUrl + ";"
								+ System.currentTimeMillis() + ";";
						new FileCache(view)
								.saveToFile(cacheEntry, view.fileName.substring(0, view.fileName.lastIndexOf(".")) + ".txt",
								"/Android/data/cache/downloadCache", false);
						new DownloadTask(view, view.fileName).execute(new String[]{view.downloadUrl});
					} else {
						Toast.makeText(view, (CharSequence) stringMap.get("prepare_to_download"), Toast.LENGTH_SHORT).show();
						tempFile.delete();
						view.downloader.execute(new String[]{view.downloadUrl});
						if (view.finishOnClose != null && "true".equals(view.finishOnClose)) {
							view.finish();
						}
					}
				} else {
					if (tempFile.exists()) {
						tempFile.delete();
					}
					if (view.downloadFile.exists()) {
						view.downloadFile.delete();
					}
					Toast.makeText(view, (CharSequence) stringMap.get("prepare_to_download"), Toast.LENGTH_SHORT).show();
					view.downloader.execute(new String[]{view.downloadUrl});
					if (view.finishOnClose != null && "true".equals(view.finishOnClose)) {
						view.finish();
					}
				}
			} else {
				view.downloadFile = view.getFileStreamPath(view.fileName);
				if (view.downloadFile != null && view.downloadFile.length() == fileSize) {
					view.downloadFile.delete();
					Toast.makeText(view, (CharSequence) stringMap.get("prepare_to_download"), Toast.LENGTH_SHORT).show();
					view.downloader.execute(new String[]{view.downloadUrl});
					if (view.finishOnClose != null && "true".equals(view.finishOnClose)) {
						view.finish();
					}
				} else if (view.downloadFile != null && view.downloadFile.length() != 0L) {
					Toast.makeText(view, (CharSequence) stringMap.get("waitting_for_download"), Toast.LENGTH_SHORT).show();
					DownloadTask.downloadStates.put(view.fileName, false);
					DownloadTask.continueDownload = false;
					if (view.downloadFile.exists()) {
						view.downloadFile.delete();
					}
					new DownloadTask(view, null, view.downloadUrl).execute(new String[]{view.downloadUrl});
				} else if (view.downloadFile != null && view.downloadFile.length() == 0L) {
					Toast.makeText(view, (CharSequence) stringMap.get("prepare_to_download"), Toast.LENGTH_SHORT).show();
					view.downloader.execute(new String[]{view.downloadUrl});
					if (view.finishOnClose != null && "true".equals(view.finishOnClose)) {
						view.finish();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static boolean clearExitPending(OffersWebView view) {
		view.exitPending = false;
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			
			if(stringMap == null || stringMap.size() == 0){
				stringMap = AdUtils.loadStrings(this);
			}
			
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				if(extras.getString("Offers_URL")!=null){
					offersUrl = extras.getString("Offers_URL");
				}
				if(extras.getString("URL")!=null){
					offersUrl = extras.getString("URL");
				}
				if(extras.getString("UrlPath")!=null )
				{
					notifyId = extras.getString("Notify_Id");
					urlPath = extras.getString("UrlPath");
					activityFlag = extras.getString("ACTIVITY_FLAG");
					showFlag = extras.getString("SHWO_FLAG");
					if (urlPath.contains("down_type"))
						notifyUrlParams  = extras.getString("Notify_Url_Params");
				}
				urlParams = extras.getString("URL_PARAMS");
				if (!HttpRequester.isEmpty(urlParams)) {
					urlParams = "&" + urlParams;
					
				} else {
					urlParams = "";
				}
				clientPackage = extras.getString("CLIENT_PACKAGE");
				userId = extras.getString("USER_ID");
				finishOnClose = extras.getString("isFinshClose");
				
				urlParams = urlParams + "&publisher_user_id=" + userId;
				urlParams = urlParams + "&at=" + System.currentTimeMillis();
				webviewTag = extras.getString("offers_webview_tag");
				offerName = extras.getString("name");
			}
		
			// Settings stored for the last notification
			SharedPreferences notifySettings = getSharedPreferences("Notify", Context.MODE_PRIVATE);
			
			if(notifySettings!=null){
			
				    notifyUrl = notifySettings.getString("Notify_UrlPath", "");
					notifyTag = notifySettings.getString("offers_webview_tag", "");		
					notifyAdTag = notifySettings.getString("NotifyAd_Tag","");
					if(notifyAdTag!=null && notifyAdTag.equals("true")){
						notifyShowDetail = notifySettings.getString("Notify_Show_detail", "");
					}
					if(HttpRequester.isEmpty(notifyAdPackage)){
						notifyAdPackage  = notifySettings.getString("Notify_Ad_Package", "");
					}
					if (notifyUrl.contains("down_type")){
						notifyParams  = notifySettings.getString("Notify_UrlParams", "");
						notifyParams = notifyParams + "&at=" + System.currentTimeMillis();
					}
			 }
		
			// Short class name of the base activity of the top task
			ActivityManager am = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
			currentActivityName = am.getRunningTasks(2).get(0).baseActivity.getShortClassName();
			SharedPreferences settings = getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
			savedClassName = settings.getString("short_className","");
			String mainClassName = AdUtils.getMainClassName(this);
			mainClassName = mainClassName.substring(mainClassName.lastIndexOf("."), mainClassName.length());
			if(!HttpRequester.isEmpty(savedClassName)){
				if(!currentActivityName.contains(mainClassName)) 
					relaunchPending = false;
			}
			if(relaunchPending){
				final String packageName = settings.getString("packageName","");
				final String className = settings.getString("className","");
				super.onCreate(savedInstanceState);
				
				if(!"".equals(packageName.trim())){
					if(!"".equals(className.trim())){
						
						if(!className.contains("OffersWebView")){
							finish();
							try {
								Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
								if(intent!=null)
									startActivity(intent);
							}
							catch ( Exception e ) 
							{
								e.printStackTrace();
							}
						}
					}

				}
			}
			if("feedback".equals(activityFlag)){
				targetUrl = urlPath + "?" + urlParams;
			}else{
				if(HttpRequester.isEmpty(webviewTag)){

					if (notifyUrl.contains("down_type"))
					{
								if (notifyAdTag.equals("true"))
								{
									webviewTag = notifyTag;
									targetUrl = notifyUrl + "&publisher_user_id=" + userId;

									targetUrl = targetUrl + "&at=" + System.currentTimeMillis();
									if(HttpRequester.isEmpty(notifyShowDetail) || notifyShowDetail.equals("false"))
										finishOnClose = "true";
								}
								else
									if (notifyAdTag.equals("false"))
									{
										webviewTag = notifyTag;
										targetUrl = notifyUrl + "&" + notifyParams;
										finishOnClose = "true";	
									}
					}
					else
					{
						webviewTag = notifyTag;
						targetUrl = notifyUrl + "?nyid=" + notifyId+notifyParams;
					}
				}

				else{

					if(offersUrl.indexOf("?") >=0 ){

					targetUrl = offersUrl + urlParams;
				}else{
					targetUrl = offersUrl + "?a=1" + urlParams;
				}

				}
			}
			// Encode spaces in the URL
			targetUrl = targetUrl.replaceAll(" ", "%20");
			
			if(!HttpRequester.isEmpty(webviewTag) && webviewTag.equals("OffersWebView"))
			{
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				RelativeLayout rl=new RelativeLayout(this);
				webView = new WebView(this);
				progressBar = new ProgressBar(this);
				progressBar.setEnabled(true);
				progressBar.setVisibility(View.VISIBLE);
				WebSettings webSettings = webView.getSettings();
				if(!HttpRequester.isEmpty(activityFlag))
				{
					RelativeLayout.LayoutParams layoutParamsN= null;
					RelativeLayout.LayoutParams layoutParamsW= null;
					if("notify".equals(activityFlag))
					{
						layoutParamsN = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						layoutParamsW = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
					}
					if("feedback".equals(activityFlag))
					{
						layoutParamsN = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						layoutParamsW = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					webView.setId(2);
					webView.setLayoutParams(layoutParamsW);
					progressBar.setLayoutParams(progressParams);
					layoutParamsN.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					layoutParamsW.addRule(RelativeLayout.ABOVE,1);
					progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					
					rl.addView(webView,layoutParamsW);
					rl.addView(progressBar,progressParams);
					setContentView(rl);
				}
				else
				{
					webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
					RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
					LinearLayout layoutContainer = new LinearLayout(this);
					layoutContainer.setOrientation(android.widget.LinearLayout.VERTICAL);
					layoutContainer.setLayoutParams(new ViewGroup.LayoutParams(
												ViewGroup.LayoutParams.FILL_PARENT,
												ViewGroup.LayoutParams.FILL_PARENT));
					rl.setGravity(Gravity.CENTER);
					RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					rl.addView(webView,rlParams);
					rl.addView(progressBar, progressParams);
					layoutContainer.addView(rl, new ViewGroup.LayoutParams(
												ViewGroup.LayoutParams.FILL_PARENT,
												ViewGroup.LayoutParams.FILL_PARENT));
					setContentView(layoutContainer);

				}
				if(AdUtils.transparentBackground){
					webView.setBackgroundColor(0x00000000);
				}
				webView.setWebViewClient(new OffersWebViewClient(this));
				try {
					webSettings.setJavaScriptEnabled(true);
				}catch(Exception e) {

				}
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
				WebView.enablePlatformNotifications();
				webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				webView.setVerticalScrollBarEnabled(false);
				webView.setHorizontalScrollBarEnabled(false);
				webView.setWebChromeClient(new WebChromeClient());
				webView.loadUrl(targetUrl);
				webView.setDownloadListener(new DownloadStartListener(this));
				SharedPreferences packageNameSettings = getSharedPreferences("Package_Name", Context.MODE_PRIVATE);
				String packageNames = packageNameSettings.getString("Package_Names", "");
				if(packageNames == "")
					savePackageNames(this);
				

			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		try{
			if(webView != null){
				webView.clearHistory();
				webView.clearCache(true);
				webView.destroy();
			}
			
			stringMap = null;
			finish();
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(webView != null){
			
			webView.clearCache(false);
			
			if (keyCode == KeyEvent.KEYCODE_BACK && !savedClassName.equals(currentActivityName) ) {
					relaunchPending  = true;
				
			}
			
			
			if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
				if (!exitPending) {
					this.finish();
					exitPending = true;
				}
				webView.goBack();
				DownloadNotifier.enabled = true;
				return true;		
			}


		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		if(targetUrl!=null && webView!=null){
			webView.loadUrl(targetUrl);
		}
		super.onResume();
	}

}
