/*
 * Compares the clicked view id with the layout's positive button. Only that id reaches the
 * controller's showPointWall; PromptDialog dismisses itself afterwards either way.
 */
package com.fentalix.ads;

import com.fentalix.screensaver.duomeng.R;

// 获取积分回调，若点击确定则展示积分墙，点击否则方法结束
final class GetPointsListener implements ButtonCallback {

    private AdPromptHelper adPromptHelper;

    GetPointsListener(AdPromptHelper helper) {
        this.adPromptHelper = helper;
    }

    @Override
    public final void onButtonClick(int id) {

        if (id == R.id.pos_button) {
            this.adPromptHelper.callback.showPointWall(); // 展示积分墙
        }
    }
}
