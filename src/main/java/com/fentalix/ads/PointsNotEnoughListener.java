/*
 * Handles the no-use-right prompt. The positive button opens the point wall. The other button,
 * shown with the open-now text, reopens a points-not-enough prompt at the helper's saved anchor
 * view.
 */
package com.fentalix.ads;

import com.fentalix.screensaver.duomeng.R;

// 无使用权限提示的回调，若点击确定则展示积分墙，否则弹出积分不足的提示
final class PointsNotEnoughListener implements ButtonCallback {

    private AdPromptHelper adPromptHelper;

    PointsNotEnoughListener(AdPromptHelper helper) {
        this.adPromptHelper = helper;
    }

    @Override
    public final void onButtonClick(int id) {

        if (id == R.id.pos_button) {
            this.adPromptHelper.callback.showPointWall(); // 展示积分墙
        } else {
            this.adPromptHelper.showPrompt(PromptType.EPointsNotEnough, this.adPromptHelper.anchorView);
        }
    }
}
