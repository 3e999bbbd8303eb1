/*
 * Shows usage help built entirely in code. A padded RelativeLayout with the startup background
 * holds a HelpListView and, pinned bottom-centre, a market button. Clicking that button opens a
 * fixed market web address through an ACTION_VIEW intent.
 */
package com.fentalix.screensaver.duomeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fentalix.view.HelpListView;

/**
 * 使用帮助的Activity
 */
public class HelpActivity extends Activity implements View.OnClickListener {
	private Context context;

	@Override
	public void onClick(View view) {
		Uri uri = null;
		switch (view.getId()) {
		// The market button under the help list carries id 1.
		case 1:
			// 超市门户
			uri = Uri
					.parse("http://m.sc.hiapk.com/himarket?srcCode=YOUR_SRC_CODE&clientType=81002");
			// ACTION_VIEW leaves the choice of handling app, usually a browser, to the system.
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		RelativeLayout relativeLayout = new RelativeLayout(context);
		setContentView(relativeLayout);

		// 加载帮助内容
		relativeLayout.addView(new HelpListView(context));
		Button marketButton = new Button(context);
		// Must stay equal to the case value in onClick, which dispatches on the view id.
		marketButton.setId(1);
		marketButton.setText(R.string.market);
		marketButton.setOnClickListener(this);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Added after the list, so the button is drawn on top of it where the two overlap.
		relativeLayout.addView(marketButton, buttonParams);

		relativeLayout.setPadding(20, 20, 20, 20);
		relativeLayout.setBackgroundResource(R.drawable.startup);
	}
}
