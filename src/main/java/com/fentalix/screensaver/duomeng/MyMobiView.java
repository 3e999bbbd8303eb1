package com.fentalix.screensaver.duomeng;

import com.dorlalin.OffersWebView;

/**
 * 推荐页面WebView的定制子类
 */
public class MyMobiView extends OffersWebView {
}
