/*
 * Drives a third-party ad SDK. When AdConfig.totalSwitch is 1, load() builds the SDK from manifest
 * meta-data, then notifies the ConfigCallback in every case. The point balance arrives
 * asynchronously through onProgress (success) or onDone (failure), stored in pointState and
 * points. checkExchangeStatus combines AdConfig's static fields, the persisted launch count and
 * that point state into a PointsStatus. requestExchange turns that status into a PointCallback
 * result or a delayed recheck.
 */
package com.fentalix.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.common.DialogHelper;
import com.fentalix.screensaver.duomeng.R;
import com.dorlalin.AdBanner;
import com.dorlalin.AdUtils;
import com.dorlalin.StatusCallback;

public final class AdController implements AdLoadListener, StatusCallback{
	
	private ConfigCallback callback;
	private Context context;
	private AdUtils adSdk;
	private AdConfigLoader loader;
	private int pointState = 0; // 0:report not finished 1:ok -1:failed
	private int points;
	private AdTag request;
	/**
	 * Persisted under "WapsAd"/"WapsAd_launch_times" and compared with AdConfig.openTime. With a
	 * null context it stays in memory only.
	 */
	private int launchTimes;
	
	public AdController(Context context, ConfigCallback callback)
	{
		launchTimes = 0;
		this.context = context;
		this.callback = callback;
		request = null;
		if (null != context) {
			SharedPreferences sp = context.getSharedPreferences("WapsAd", Context.MODE_PRIVATE);
			launchTimes = sp.getInt("WapsAd_launch_times", 0); 
		}		
	}
	
	@Override
	public final void load()
	{
		if (AdConfig.totalSwitch == 1) {
			Log.i("ww-wapsad", "网络广告总开关状态为：开。正获取万普广告");
			try {
	            String pkName = context.getPackageName();
	            PackageManager packageManager = context.getPackageManager();
	            ApplicationInfo ai = packageManager.getApplicationInfo(pkName,
	                            PackageManager.GET_META_DATA);
	            String WAPSID = ai.metaData.getString("WAPS_ID");
	            // Without WAPS_ID, the Mobi_ID/Mobi_PID pair configures the SDK instead.
	            if (WAPSID == null) {
	            	String MobiID = ai.metaData.getString("Mobi_ID");
	            	String MobiPID = ai.metaData.getString("Mobi_PID");
	            	
	            	// 避免Mobi_PID设置为Number类型
	            	if (MobiPID == null) 
	            	{
	                    // Bundle.getString returns null when the value was stored as a number, so
	                    // it is read again as an int. If it is absent too, getInt gives 0 and the
	                    // id becomes "0".
	                    int id = ai.metaData.getInt("Mobi_PID");
	                    MobiPID = Integer.toString(id);	            		
	            	}
	            	
	            	adSdk = AdUtils.getInstance(MobiID, MobiPID, context);
			        AdUtils.getInstance(context).setAdViewClassName(pkName + ".MyMobiView");
	            } else {
	            	adSdk = AdUtils.getInstance(context);
	            }
		    } catch (PackageManager.NameNotFoundException e) {
		            e.printStackTrace();
		    }
			
		} else if (AdConfig.totalSwitch == 0) {
			Log.i("ww-wapsad", "广告总开关状态为：关");
		}
		
		// Runs whether or not the SDK was set up, including when totalSwitch is neither 0 nor 1.
		if (null != callback) 
			callback.onFinished();
	}
			
	@Override
	public final void onProgress(int paramInt)
	{
		// Success path of the fetch started by requestPoints.
		pointState = 1;
		points = paramInt;
		Log.i("ww-wapsad", "获取金币数成功: " + Integer.toString(points));
	}

	public final void showBanner(Activity activity)
	{
		if (null != adSdk) {
			if (1 == AdConfig.containerSwitch)
			{
				Log.i("ww-wapsad", "广告条可以展示");
				LinearLayout linearLayout = (LinearLayout)activity.findViewById(R.id.AdLinearLayout);
				AdBanner adBanner = new AdBanner(activity, linearLayout);
				adBanner.show();
			}
			else
			 Log.i("ww-wapsad", "广告条没有展示");
		}
		else
		{
			Log.i("ww-wapsad", "广告条没有展示");
		}
	}
	
	public final void requestExchange(PointCallback callback)
	{
		Log.i("ww-wapsad", "点击了流量交换按钮");
		PointsStatus state = checkExchangeStatus();
		// Result 1 means too few points. Result 0 covers enough points, exchange closed, or launch
		// threshold not reached. Unknown or failed config or point data falls through to the
		// delayed check.
		if (state == PointsStatus.EPointCountNotEnough)
			callback.onResult(1);
		else if(state == PointsStatus.EPointCountEnough || state == PointsStatus.ETrafficExchangeNotOpen || state == PointsStatus.EHaveNotReachLaunchTimeLimit)
			callback.onResult(0);
		else
		{
			DialogHelper dialog = new DialogHelper(this.context);
			dialog.showProgress("please wait...");
			// new Handler() binds to the calling thread's Looper, so this must run on a Looper
			// thread. PointsCheckTask runs 5000 ms later.
			Handler handler = new Handler();
			// 5秒之后检测是否拿到金币
			handler.postDelayed(new PointsCheckTask(this, dialog, callback), 5000);
		}
	}
	
	public final void showPrompt(PromptType type, View additionView)
	{
		if (null != context) {
			new AdPromptHelper(context, this).showPrompt(type, additionView);
		}
	}

	public final void requestAdBlock() {
		SharedPreferences sp = context.getSharedPreferences("waps_ad", Context.MODE_PRIVATE);
		boolean isAdWapsOn = sp.getBoolean("waps_ad_status", true);
		if (!isAdWapsOn)
		{
			Log.i("ww-wapsad", "您已在本地获得了屏蔽所有广告的权限");
		}
		else{
			loader = new AdConfigLoader(context, this);
			loader.init();
		}
	}

	public final void requestPoints()
	{
		request = null;

		if (null != this.adSdk){
			Log.i("ww-wapsad", "正在获取积分");
			// This controller is the callback, so the answer comes back through onProgress or
			// onDone.
			AdUtils.fetchPoints(this);
		} else {
			Log.i("ww-wapsad", "没有获取积分");
		}
	}
	
	public final int getPoints()
	{
		// -1 means the fetch failed and -2 means no answer yet. Any other value is the balance.
		if (pointState == -1)
			return -1;
		else if (pointState == 0)
			return -2;
		else
			return points;	
	}

	public final void showPointWall()
	{
		if ((adSdk != null) && (1 == AdConfig.showOffers))
		{
			Log.i("ww-wapsad", "积分墙可以展示");
			adSdk.showOffers(context);
		}else{
			Log.i("ww-wapsad", "积分墙没有展示");
		}
	}
	
	public final PointsStatus checkExchangeStatus()
	{
		PointsStatus status;
		// Checks run in order: config state, switch, launch threshold, point state, balance. For
		// example, with openTime 3 and launchTimes 2 the result is EHaveNotReachLaunchTimeLimit
		// even if points suffice.
		if (AdConfig.state == ConfigState.EGetParamsFailed)
		{
			Log.i("ww-wapsad", "获取流量交换信息失败");
			status = PointsStatus.EGetTrafficExchangeFailed;
		}
		else if (AdConfig.state == ConfigState.EHaveNotGotParams)
		{
			Log.i("ww-wapsad", "尚未获取流量交换信息");
			status = PointsStatus.ENeverGotTrafficExchange;
		}
		else if (AdConfig.showOffers == 0)
		{
			Log.i("ww-wapsad", "流量交换没开");
			status = PointsStatus.ETrafficExchangeNotOpen;
		}
		else if (AdConfig.openTime  > launchTimes)
		{
			Log.i("ww-wapsad", "尚未达到流量交换的启动次数限制");
			status = PointsStatus.EHaveNotReachLaunchTimeLimit;
		}
		else if (pointState ==  0)
		{
			Log.i("ww-wapsad", "尚未获取金币数量");
			status = PointsStatus.ENeverGotPointCount;
		}
		else if (pointState == -1)
		{
			Log.i("ww-wapsad", "获取金币数量失败");
			status = PointsStatus.EGetPointCountFailed;
		}
		else if (this.points >=  AdConfig.spendPointCount)
		{
			Log.i("ww-wapsad", "金币数足够 " + Integer.toString(points) + " " + Integer.toString(AdConfig.spendPointCount));
			status = PointsStatus.EPointCountEnough;
		}
		else
		{		
			Log.i("ww-wapsad", "金币数不足 " + Integer.toString(points) + " " + Integer.toString(AdConfig.spendPointCount));
			status = PointsStatus.EPointCountNotEnough;
		}
		
		return status;
	}
	
	@Override
	public final void finalize()
	{
		if (null != adSdk)
			adSdk.finalize();
	}

	@Override
	public final void onDone() {
		Log.i("ww-wapsad", "获取金币数量失败");
		// Failure path of the points fetch. getPoints now returns -1.
		pointState = -1;
		
	}
	
	public final void incrementLaunchTimes()
	{
		launchTimes++;
		
		if (null != context) {
			SharedPreferences sp = context.getSharedPreferences("WapsAd", Context.MODE_PRIVATE);
			// commit writes synchronously, so the new count is stored before this returns.
			sp.edit().putInt("WapsAd_launch_times", launchTimes).commit();
		}

	}
}
