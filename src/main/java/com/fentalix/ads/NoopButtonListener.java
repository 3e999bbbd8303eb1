/*
 * Used for the get-points-failed prompt, whose only button just closes the dialog.
 */
package com.fentalix.ads;

// 无操作回调，不会进行任何操作并且方法结束
final class NoopButtonListener implements ButtonCallback {

    private AdPromptHelper adPromptHelper;

    NoopButtonListener(AdPromptHelper helper) {
        this.adPromptHelper = helper;
    }

    @Override
    public final void onButtonClick(int id) {

    }
}
