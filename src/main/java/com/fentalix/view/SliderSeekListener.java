/*
 * Writes a slider's progress into the AppState link addressed by the owner's groupIndex and
 * itemIndex. It rebuilds the label as path + progress + url from that same link and saves all
 * items with SettingSaver on every change, including each step of a drag.
 */
package com.fentalix.view;

import android.widget.SeekBar;

import com.fentalix.common.SettingSaver;
import com.fentalix.data.AppState;

/**
 * 滑块监听器，更新条目数值与显示文本，并保存设置。
 */
final class SliderSeekListener implements SeekBar.OnSeekBarChangeListener {
    private SliderRowView owner;
    SliderSeekListener(SliderRowView view) {
        this.owner = view;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppState.items.get(owner.groupIndex).getLinks().get(owner.itemIndex).setSize(progress);
		StringBuilder sb = new StringBuilder();
		// The prefix and suffix are read from AppState rather than from the itemInfo used at
		// construction, so the label follows the stored entry.
		sb.append(AppState.items.get(owner.groupIndex).getLinks().get(owner.itemIndex).getPath());
		sb.append(String.valueOf(progress));
		sb.append(AppState.items.get(owner.groupIndex).getLinks().get(owner.itemIndex).getUrl());
        owner.valueView.setText(sb.toString());
        new SettingSaver(owner.context).save(AppState.items);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
