package com.fentalix.view;

import android.widget.SeekBar;

import com.fentalix.common.SettingSaver;
import com.fentalix.data.AppState;

final class PointXSeekListener implements SeekBar.OnSeekBarChangeListener {
    private PointSettingView owner;
    PointXSeekListener(PointSettingView view) {
        this.owner = view;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (AppState.percentMode == 1) {
            AppState.items.get(owner.groupIndex).setWidth(progress);
        } else {
            // The stored value is a fraction of screenWidth in pixels unless percentMode is 1, when
            // the raw percentage is stored. Example: progress 25 with screenWidth 800 stores 200.
            AppState.items.get(owner.groupIndex).setWidth(AppState.screenWidth * progress / 100);
        }
        owner.xValueView.setText(String.valueOf(AppState.screenWidth * progress / 100));
        // Every change, including each drag step, saves all items.
        new SettingSaver(owner.context).save(AppState.items);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
