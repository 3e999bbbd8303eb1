/*
 * Mirrors a SubItemLayout checkbox into AppState. Checked stores size 1 and shows the owner's
 * showText, unchecked stores 0 and shows hideText, and the whole item list is then saved through
 * SettingSaver.
 */
package com.fentalix.view;

import android.widget.CompoundButton;

import com.fentalix.common.SettingSaver;
import com.fentalix.data.AppState;

/**
 * 复选框状态监听器，更新显示文本与条目数值，并保存设置。
 */
final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    private SubItemLayout owner;
    ToggleCheckListener(SubItemLayout view) {
        this.owner = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.statusText.setText(owner.showText);
            // The link is found by the owner's groupIndex and childIndex, so both must still point
            // at the same entry when the box changes.
            AppState.items.get(owner.groupIndex).getLinks().get(owner.childIndex).setSize(1);
        } else {
            owner.statusText.setText(owner.hideText);
            AppState.items.get(owner.groupIndex).getLinks().get(owner.childIndex).setSize(0);
        }
        new SettingSaver(owner.context).save(AppState.items);
    }
}
