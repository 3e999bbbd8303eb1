package com.fentalix.ads;

/**
 * Implementations compare the clicked button's view id with R.id.pos_button.
 */
public interface ButtonCallback {

    /**
     * 点击操作
     * 
     * @param buttonId 点击的按钮
     */
    void onButtonClick(int buttonId);
}
