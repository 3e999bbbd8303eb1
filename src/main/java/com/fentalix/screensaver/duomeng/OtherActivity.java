/*
 * Activity that shows nothing and finishes within the same onCreate call that starts it.
 */
package com.fentalix.screensaver.duomeng;

import android.app.Activity;
import android.os.Bundle;

/**
 * 创建后立即结束的Activity
 */
public class OtherActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
