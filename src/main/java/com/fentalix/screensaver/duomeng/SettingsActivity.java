/*
 * Settings screen: loads the stored settings when it opens, shows them in an AdapterListView over
 * the startup background, and saves them again each time it is paused. After each save it sends a
 * "livewallpaper" broadcast.
 */
package com.fentalix.screensaver.duomeng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.util.SettingsWriter;
import com.fentalix.common.SettingSaver;
import com.fentalix.view.AdapterListView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class SettingsActivity extends Activity {
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        RelativeLayout layout = new RelativeLayout(this);
        //初始化设置
        SettingSaver settingSaver = new SettingSaver(this);
	    // A failure to parse or read only prints its stack trace, and the screen opens anyway.
	    try {
			settingSaver.load();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        this.setContentView(layout);
        // The list is added after the layout becomes the content view, so it is shown inside the
        // layout.
        layout.addView(new AdapterListView(this));
        layout.setBackgroundResource(R.drawable.startup);
    }
    
    @Override
    protected void onPause() {
    		super.onPause();
    		// Saving in onPause writes the settings every time the screen is left, not only when
    		// it closes.
    		SettingsWriter settingsWriter = new SettingsWriter(this);
			settingsWriter.saveSettings();
			// The broadcast goes out after saving, so anything that handles it sees the new
			// values.
			sendBroadcast(new Intent("livewallpaper"));
    }
}
