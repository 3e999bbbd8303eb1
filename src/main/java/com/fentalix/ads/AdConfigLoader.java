/*
 * Fetches the ad switch settings once per process and stores them in AdConfig's static fields.
 * init reads the app's ids from manifest metadata, builds a query URL and starts a StreamLoader
 * download, whose result arrives in onStreamReady. A failed download or parse moves down a fixed
 * chain: the primary source, then the first backup, then the second backup, with AdConfig.state
 * tracking which one is in progress. When the chain ends, callback.load() is called. Calls to init
 * made while a fetch is running re-poll until the state settles.
 */
package com.fentalix.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Xml;

import com.fentalix.callback.StreamCallback;
import com.fentalix.common.StreamLoader;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// 与广告配置有关的类：既从网络端获取广告配置的xml文件|分析广告配置文件|更新成员变量|广告模块中调用它

public final class AdConfigLoader implements StreamCallback {

    private Context context;
    private AdLoadListener callback;  // 异步执行结束后，执行显示时广告的回调

    /**
     * A null context makes loadAppMetadata fail on its first call, so init then ends the attempt
     * as failed.
     */
    protected AdConfigLoader(Context context, AdLoadListener callBack) {
        this.context = context;
        this.callback = callBack;
    }

    /**
     * Derives totalSwitch from the three per-feature switches. It is 0 when all three are 0, -1
     * when all three are still -1, and 1 for any other mix. For example, container 0, offers -1
     * and push 0 match neither rule and give 1.
     */
    private static void updateSwitchState() {

        // if all of the three are disabled, then the total switch is off
        if (AdConfig.containerSwitch == 0 && AdConfig.showOffers == 0 && AdConfig.pushExitSwitch == 0) {
            AdConfig.totalSwitch = 0;
        } else if (AdConfig.containerSwitch == -1 && AdConfig.showOffers == -1
                && AdConfig.pushExitSwitch == -1) { // if all of the three are still unset, the total switch stays unset
            AdConfig.totalSwitch = -1;
        } else {
            AdConfig.totalSwitch = 1;
        }

        // 打印入log.i
        Log.i("ww-wapsad", "广告总开关 =" + AdConfig.totalSwitch);
    }

    // 分析url中的广告配置xml文件
    private static void parseConfigXml(InputStream in) throws IOException, XmlPullParserException {

        // Reads the backup-source format. Switches sit on waps_market elements keyed by market id,
        // and app elements can list markets whose ads are closed. A waps_market element whose id
        // does not match marketId leaves the fields untouched.
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "utf-8");

        int event = pullParser.getEventType();
        // Records whether the most recent app element carried this app's id, so that a later
        // market_close applies only inside this app's block.
        boolean appLabelFound = false;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:

                    if ("waps_market".equals(pullParser.getName())) {

                        String id = pullParser.getAttributeValue(pullParser.getNamespace(), "id");

                        // Every attribute goes through Integer.parseInt, so a missing or
                        // non-numeric attribute throws. A null marketId also throws here. Either
                        // way, the caller catches the exception and moves on to the next source.
                        if (AdConfig.marketId.equals(id)) {
                            AdConfig.showOffers = Integer.parseInt(pullParser.getAttributeValue(pullParser.getNamespace(),
                                    "ad_showOffers"));
                            AdConfig.containerSwitch = Integer.parseInt(pullParser.getAttributeValue(pullParser.getNamespace(),
                                    "ad_container"));
                            AdConfig.pushExitSwitch = Integer.parseInt(pullParser.getAttributeValue(pullParser.getNamespace(),
                                    "ad_push_exit"));
                            AdConfig.openTime = Integer.parseInt(pullParser.getAttributeValue(pullParser.getNamespace(), "open_time"));
                            AdConfig.pointNum = Integer.parseInt(pullParser.getAttributeValue(pullParser.getNamespace(),
                                    "point_num"));
                            AdConfig.spendPointCount = Integer.parseInt(pullParser.getAttributeValue(pullParser.getNamespace(),
                                    "spend_point_count"));
                        }
                    }

                    if ("app".equals(pullParser.getName())) {

                        String id = pullParser.getAttributeValue(pullParser.getNamespace(), "id");

                        if (AdConfig.appId.equals(id)) {
                            appLabelFound = true;
                        } else {
                            appLabelFound = false;
                        }
                    }

                    if ("market_close".equals(pullParser.getName())) {

                        // nextText reads the market id text and leaves the parser on the closing
                        // tag, which the next() call below steps past.
                        String id = pullParser.nextText();

                        // Example: with appId A and marketId M, an app element with id A followed
                        // by a market_close with text M sets all three switches to 0. A
                        // waps_market element for M later in the file would overwrite those zeros.
                        if (AdConfig.marketId.equals(id) && appLabelFound) {
                            AdConfig.showOffers = 0;
                            AdConfig.containerSwitch = 0;
                            AdConfig.pushExitSwitch = 0;
                        }
                    }

                    break;

                default:
                    break;
            }

            event = pullParser.next();
        }

        in.close();

        Log.i("ww-wapsad", "广告条开关 = " + AdConfig.containerSwitch);
        Log.i("ww-wapsad", "积分墙开关 = " + AdConfig.showOffers);
        Log.i("ww-wapsad", "花费积分数 = " + AdConfig.spendPointCount);
        Log.i("ww-wapsad", "推送开关 = " + AdConfig.pushExitSwitch);
    }

    // 被init()调用，即初始化时调用
    private boolean loadAppMetadata() {

        // Returns false on any exception, such as a missing metaData bundle or a failed package
        // lookup. Fields assigned before the failing step keep their new values.
        boolean isSuccess = true;
        try {
            // 开发者给的配置|开发者给的市场号|用户手机id|开发者给的应用号

            String packageName = context.getPackageName();
            ApplicationInfo appInfo = (context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA));

            String json = appInfo.metaData.getString("WAPS_ID");
            String str = appInfo.metaData.getString("WAPS_PID");

            // WAPS_ID takes priority. A numeric PID in the manifest is stored as an integer, so
            // getString yields null and getInt reads it instead. getInt gives 0 when the key is
            // absent, which makes the market id "0".
            if (json != null && str == null) {
                str = Integer.toString(appInfo.metaData.getInt("WAPS_PID"));
            } else {
                // Mobi_ID and Mobi_PID are read only when WAPS_ID is missing. When WAPS_ID and a
                // string WAPS_PID are both present, neither branch changes them.
                if (json == null) {
                    json = appInfo.metaData.getString("Mobi_ID");
                    str = appInfo.metaData.getString("Mobi_PID");

                    if (str == null) {
                        str = Integer.toString(appInfo.metaData.getInt("Mobi_PID"));
                    }
                }
            }

            // appId can still be null here if neither id key exists, and that alone does not count
            // as failure.
            AdConfig.appId = json;
            AdConfig.marketId = str;

            AdConfig.versionName = (context.getPackageManager().getPackageInfo(packageName, 0)).versionName;
        } catch (Exception ex) {
            isSuccess = false;
        }

        return isSuccess;
    }

    // 初始化时调用
    protected final void init() {

        Log.i("ww-wapsad", "开始广告配置初始化");

        // Only a call in the fresh state starts a download. Later calls either report the settled
        // result at once or wait and poll.
        if (ConfigState.EHaveNotGotParams == AdConfig.state) {

            Log.i("ww-wapsad", "正在合成星云的广告后台网址");
            String url = null;

            // 读取应用的meta-data，成功后才合成网址
            if (loadAppMetadata()) {
                if (context != null) {
                    TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                    AdConfig.mobileId = tm.getDeviceId();
                }

                // url用于告知服务器端根据这些信息选择适合的广告（传入服务器get请求的参数）
                url = "https://adconfig.example/adXml?appId=" + AdConfig.appId + "&marketId=" + AdConfig.marketId + "&mobileId="
                        + AdConfig.mobileId + "&version="
                        + AdConfig.versionName;
            }

            // Without metadata, the attempt ends as failed and the listener is told straight away,
            // with no network access.
            if (url == null) {
                Log.i("ww-wapsad", "抱歉，未能合成可用的URL");
                AdConfig.state = ConfigState.EGetParamsFailed;
                callback.load();
            } else {
                boolean networkAvailable = true; // 网络是否可用
                if (context != null) {
                    ConnectivityManager connectMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // With no active network, the whole attempt fails and no backup source is
                    // tried.
                    networkAvailable = (connectMgr.getActiveNetworkInfo() != null);
                }

                if (!networkAvailable) {

                    Log.i("ww-wapsad", "抱歉，您的手机网络没开");
                    AdConfig.state = ConfigState.EGetParamsFailed;
                    callback.load();

                } else {
                    // 启动StreamLoader从网络下载配置文件，完成后回调onStreamReady
                    Log.i("ww-wapsad", "合成网址成功，正访问星云广告后台获取广告配置，网址：" + url);
                    // The state has to be EGettingFromNet before the download starts.
                    // onStreamReady picks its branch from this state, and concurrent init calls
                    // use it to know they should wait.
                    AdConfig.state = ConfigState.EGettingFromNet;
                    new StreamLoader(this).execute(new String[] { url });
                }
            }
        } else if ((ConfigState.EGetParamsSuccess == AdConfig.state || ConfigState.EGetParamsFailed == AdConfig.state)) {

            Log.i("ww-wapsad", "配置参数已经存在，结束获取广告配置");
            callback.load();

        } else { // 正在获取中，稍后重试
            // A fetch is in progress, so ConfigRetryTask calls init again after 500 ms. This
            // repeats until the state becomes success or failed. new Handler() needs a Looper on
            // the calling thread.
            new Handler().postDelayed(new ConfigRetryTask(this), 500L/* 时延 */);
        }
    }

    // 配置文件下载结束后的回调
    @Override
    public final void onStreamReady(InputStream connection) {

        // Branches on which source was being fetched. Each branch either starts the next source
        // and returns early, skipping callback.load(), or settles the state and falls through to
        // the single callback at the end.
        if (AdConfig.state == ConfigState.EGettingFromNet) {

            Log.i("ww-wapsad", "从星云后台获取配置文件完成");
            // A null stream means the primary download produced nothing, so the first backup is
            // tried next.
            if (null == connection) {
                Log.i("ww-wapsad", "配置文件不可用，启用备用方案1");
                new StreamLoader(this).execute(new String[] { "https://backup1.example/ad/AdvertisingControl.xml" });
                AdConfig.state = ConfigState.EGettingFromNet1;
                return;
            } else {

                Log.i("ww-wapsad", "配置文件可用，前往解析配置文件");
                try {
                    Log.i("ww-wapsad", "解析配置文件开始");
                    // The primary source uses its own format: btn elements whose numeric type
                    // picks which switch their adButton attribute sets. That is why parseConfigXml
                    // is not reused here.
                    XmlPullParser pullParser = Xml.newPullParser();
                    pullParser.setInput(connection, "utf-8");

                    int event = pullParser.getEventType();
                    while (event != XmlPullParser.END_DOCUMENT) {
                        switch (event) {
                            case XmlPullParser.START_TAG:

                                if ("btn".equals(pullParser.getName())) {

                                    String type = pullParser.getAttributeValue(pullParser.getNamespace(), "type");
                                    // A missing or non-numeric type or attribute throws, and the
                                    // catch below treats that like a failed download. Types other
                                    // than 1, 2 and 3 are ignored.
                                    switch (Integer.parseInt(type)) {
                                        case 1:
                                            AdConfig.containerSwitch = Integer.parseInt(pullParser.getAttributeValue(
                                                    pullParser.getNamespace(), "adButton"));
                                            // The blacklist flag comes only with the type 1
                                            // button. When that button is absent, the flag keeps
                                            // its previous value, which is 0 by default.
                                            AdConfig.blacklisted = Integer.parseInt(pullParser.getAttributeValue(
                                                    pullParser.getNamespace(), "booleanBlacklist"));
                                            Log.i("ww-wapsad", "广告条开关 = " + AdConfig.containerSwitch);
                                            break;

                                        case 2:
                                            AdConfig.showOffers = Integer.parseInt(pullParser.getAttributeValue(
                                                    pullParser.getNamespace(), "adButton"));
                                            AdConfig.openTime = Integer.parseInt(pullParser.getAttributeValue(pullParser.getNamespace(),
                                                    "openTime"));
                                            AdConfig.pointNum = Integer.parseInt(pullParser.getAttributeValue(pullParser.getNamespace(),
                                                    "pointNum"));
                                            AdConfig.spendPointCount = Integer.parseInt(pullParser.getAttributeValue(
                                                    pullParser.getNamespace(), "spendPointCount"));

                                            Log.i("ww-wapsad", "积分墙开关 = " + AdConfig.showOffers);
                                            Log.i("ww-wapsad", "花费积分数 = " + AdConfig.spendPointCount);
                                            break;

                                        case 3:
                                            AdConfig.pushExitSwitch = Integer.parseInt(pullParser.getAttributeValue(
                                                    pullParser.getNamespace(), "adButton"));

                                            Log.i("ww-wapsad", "推送开关 = " + AdConfig.pushExitSwitch);
                                            break;

                                        default:
                                            break;
                                    }
                                }
                                break;

                            default:
                                break;
                        }

                        event = pullParser.next();
                    }
                    connection.close();

                    // Blacklisting overrides whatever the buttons said, so updateSwitchState then
                    // computes a totalSwitch of 0.
                    if (AdConfig.blacklisted == 1) {
                        Log.i("ww-wapsad", "黑名单校对：是黑名单");
                        AdConfig.containerSwitch = AdConfig.showOffers = AdConfig.pushExitSwitch = 0;
                    } else {
                        Log.i("ww-wapsad", "黑名单校对：不是黑名单");
                    }

                    updateSwitchState();

                    AdConfig.state = ConfigState.EGetParamsSuccess;
                    Log.i("ww-wapsad", "解析配置文件成功，获取广告配置成功完成");

                } catch (Exception e) {

                    // Switches parsed before the exception keep their values until the backup's
                    // parse overwrites them.
                    Log.i("ww-wapsad", "解析配置文件异常，启用备用方案1");
                    new StreamLoader(this).execute(new String[] { "https://backup1.example/ad/AdvertisingControl.xml" });
                    AdConfig.state = ConfigState.EGettingFromNet1;
                    return;
                }
            }
        } else if (AdConfig.state == ConfigState.EGettingFromNet1) {

            Log.i("ww-wapsad", "从备用方案1获取配置文件完成");
            if (null == connection) {
                Log.i("ww-wapsad", "配置文件不可用，启用备用方案2");
                new StreamLoader(this).execute(new String[] { "https://backup2.example/xml/AdvertisingControl.xml" });
                AdConfig.state = ConfigState.EGettingFromNet2;
                return;
            } else {

                Log.i("ww-wapsad", "配置文件可用，前往解析配置文件");
                try {
                    // Both backup sources share the format handled by parseConfigXml. The
                    // blacklist flag is not read for them.
                    parseConfigXml(connection);

                    updateSwitchState();

                    AdConfig.state = ConfigState.EGetParamsSuccess;
                    Log.i("ww-wapsad", "解析配置文件成功，获取广告配置成功完成");
                } catch (Exception ex) {

                    Log.i("ww-wapsad", "解析配置文件异常，启用备用方案2");
                    new StreamLoader(this).execute(new String[] { "https://backup2.example/xml/AdvertisingControl.xml" });
                    AdConfig.state = ConfigState.EGettingFromNet2;
                    return;
                }
            }
        } else if (AdConfig.state == ConfigState.EGettingFromNet2) {

            Log.i("ww-wapsad", "从备用方案2获取配置文件完成");
            // This is the last source, so there is no further fallback and the attempt ends as
            // failed.
            if (null == connection) {
                AdConfig.state = ConfigState.EGetParamsFailed;
                Log.i("ww-wapsad", "配置文件不可用，三套方案全不可用，获取广告配置参数失败");
            } else {

                Log.i("ww-wapsad", "配置文件可用，前往解析配置文件");
                try {
                    parseConfigXml(connection);

                    updateSwitchState();

                    AdConfig.state = ConfigState.EGetParamsSuccess;
                    Log.i("ww-wapsad", "解析配置文件成功，获取广告配置成功完成");
                } catch (Exception ex) {

                    AdConfig.state = ConfigState.EGetParamsFailed;
                    Log.i("ww-wapsad", "解析配置文件异常，三套方案全不可用，获取广告配置参数失败");
                }
            }

        }

        // Reached after success, after the final failure, or when the state is outside the fetch
        // stages. The early returns above skip it while another source is still pending.
        callback.load();
    }

}
