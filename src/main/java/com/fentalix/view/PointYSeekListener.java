/*
 * Stores the y position of a PointSettingView's group on every progress change, keeping either the
 * percentage or its pixel value according to AppState.percentMode. It shows the pixel value and
 * saves all of AppState.items through SettingSaver.
 */
package com.fentalix.view;

import android.util.Log;
import android.widget.SeekBar;

import com.fentalix.common.SettingSaver;
import com.fentalix.data.AppState;

final class PointYSeekListener implements SeekBar.OnSeekBarChangeListener {
    private PointSettingView owner;
    PointYSeekListener(PointSettingView view) {
        this.owner = view;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (AppState.percentMode == 1) {
            AppState.items.get(owner.groupIndex).setHeight(progress);
        } else {
            // Same as the x listener, using screenHeight as the vertical range.
            AppState.items.get(owner.groupIndex).setHeight(AppState.screenHeight * progress / 100);
        }
        // The label always shows pixels, whatever percentMode stores: progress 50 with
        // screenHeight 1280 shows 640.
        owner.yValueView.setText(String.valueOf(AppState.screenHeight * progress / 100));
        // Logs the current screen width and height under two fixed tags.
        Log.i("\u5bbd", String.valueOf(AppState.screenWidth));
        Log.i("\u9ad8", String.valueOf(AppState.screenHeight));
        // Saving runs on every change, including each step of a drag and changes that do not come
        // from the user.
        new SettingSaver(owner.context).save(AppState.items);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
