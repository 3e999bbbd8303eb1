package com.fentalix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabClickListenerTest {

	@Test
	public void clickedTabIsSelectedAndReported() {
		ScrollTab tab = new ScrollTab(RuntimeEnvironment.getApplication());
		LinearLayout strip = new LinearLayout(tab.getContext());
		tab.addView(strip);
		for (int i = 0; i < 2; i++) {
			TextView view = new TextView(tab.getContext());
			// Tags match the child positions 0 and 1, so a reported value matches either one.
			view.setTag(i);
			view.setOnClickListener(new TabClickListener(tab));
			strip.addView(view);
		}
		List<Integer> reported = new ArrayList<Integer>();
		// Records reports in click order, so the last check compares both the order and the
		// values.
		tab.tabListener = reported::add;
		strip.getChildAt(0).performClick();
		strip.getChildAt(1).performClick();
		// Clicking the second tab must also clear the first tab's selection.
		assertFalse(strip.getChildAt(0).isSelected());
		assertTrue(strip.getChildAt(1).isSelected());
		assertEquals(List.of(0, 1), reported);
	}
}
