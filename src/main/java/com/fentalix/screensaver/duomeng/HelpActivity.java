package com.fentalix.screensaver.duomeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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
		// The id 1 is matched here; a view must carry that id for the link to open.
		case 1:
			// 超市门户
			uri = Uri
					.parse("http://m.sc.hiapk.com/himarket?srcCode=YOUR_SRC_CODE&clientType=81002");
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

		// Padding is in raw pixels, not density-scaled.
		relativeLayout.setPadding(20, 20, 20, 20);
		relativeLayout.setBackgroundResource(R.drawable.startup);
	}
}
