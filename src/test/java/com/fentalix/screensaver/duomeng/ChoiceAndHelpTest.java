package com.fentalix.screensaver.duomeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.fentalix.ads.TestAdConfig;
import com.fentalix.common.ScreenUtil;
import com.fentalix.screensaver.view.GalleryFlow;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Background choice, photo choice and help. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChoiceAndHelpTest {

	/**
	 * Static fields and the saved photo outlive a test in the same process. This resets them so
	 * each test starts with the asset picture and no temp.png.
	 */
	@Before
	public void reset() {
		PhotoSelectActivity.useAssetPicture = true;
		new File(Environment.getExternalStorageDirectory(), "mobiscreensaver/temp.png").delete();
	}

	@Test
	public void galleryTapSetsTheBackgroundAndDiyOpensPhotoChoice() {
		BackgroundSelectActivity activity = Robolectric.buildActivity(BackgroundSelectActivity.class).setup().get();
		GalleryFlow gallery = (GalleryFlow) activity.findViewById(R.id.gallery);
		// The gallery holds three background pictures.
		assertEquals(3, gallery.getAdapter().getCount());
		ImageView cell = (ImageView) gallery.getAdapter().getView(1, null, gallery);
		// A cell is 4/7 of the screen height plus a quarter of that. For an 800 px screen, that is
		// 457 + 114 = 571.
		int height = ScreenUtil.getScreenHeight(activity) * 4 / 7;
		assertEquals(height + height / 4, cell.getDrawable().getIntrinsicHeight());
		// An asset name that does not exist gives a cell with no drawable instead of failing.
		View missing = new BackgroundSelectAdapter(activity, activity, new String[] { "missing.jpg" }).getView(0, null, gallery);
		assertNull(((ImageView) missing).getDrawable());

		// The flag is cleared so the tap below has to set it back to true.
		PhotoSelectActivity.useAssetPicture = false;
		// Cell 1 is centred first so the tap at its middle lands on the chosen picture.
		gallery.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		View centred = gallery.getSelectedView();
		float x = centred.getLeft() + centred.getWidth() / 2f, y = centred.getTop() + centred.getHeight() / 2f;
		// A down and an up at the same point count as a tap, not a fling.
		gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// The choice is stored as the picture's file name, not as its position.
		String chosen = activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getString("bg_index", null);
		assertEquals("dusk.jpg", chosen);
		assertTrue(PhotoSelectActivity.useAssetPicture);
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		// The latest broadcast is the "screensaver" action, which tells the running saver about
		// the change.
		assertEquals("screensaver", sent.get(sent.size() - 1).getAction());
		assertEquals(activity.getString(R.string.set_bg_success), ShadowToast.getTextOfLatestToast());

		((Button) activity.findViewById(R.id.backgrounddiy)).performClick();
		assertEquals(PhotoSelectActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pickedPhotoIsCroppedSavedHalvedAndUsed() {
		PhotoSelectActivity activity = Robolectric.buildActivity(PhotoSelectActivity.class).setup().get();
		ImageView preview = (ImageView) activity.findViewById(R.id.imageID);
		// Before any photo has been saved, the preview shows the startup drawable.
		assertEquals(R.drawable.photoselect_image_background_startup,
				shadowOf(preview.getDrawable()).getCreatedFromResId());

		((Button) activity.findViewById(R.id.photograph)).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		// Picking uses request code 2 and cropping uses request code 3.
		assertEquals(2, pick.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		Uri picked = Uri.parse("content://media/external/images/1");
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(3, crop.requestCode);
		assertEquals(picked, crop.intent.getData());

		// A crop result without a "data" bitmap leaves the preview unchanged.
		activity.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("crop", "true"));
		assertEquals(R.drawable.photoselect_image_background_startup,
				shadowOf(preview.getDrawable()).getCreatedFromResId());
		Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF00FF00);
		// The 200×300 crop is saved at half size, 100×150, in mobiscreensaver/temp.png.
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		Bitmap saved = ((BitmapDrawable) com.fentalix.common.BitmapUtils.decodeFileDrawable(
				Environment.getExternalStorageDirectory() + "/mobiscreensaver/temp.png")).getBitmap();
		assertEquals(100, saved.getWidth());
		assertEquals(150, saved.getHeight());

		// This clears earlier starts so the null check below only sees what the album button
		// starts.
		shadowOf(activity).clearNextStartedActivities();
		((Button) activity.findViewById(R.id.photo_album)).performClick();
		assertFalse(PhotoSelectActivity.useAssetPicture);
		assertEquals(activity.getString(R.string.select_bg_failed), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Once the service is listed as running, the same button toasts success and opens the lock
		// screen.
		LaunchActivityTest.setSaverRunning(activity, true);
		((Button) activity.findViewById(R.id.photo_album)).performClick();
		assertEquals(activity.getString(R.string.select_bg_success), ShadowToast.getTextOfLatestToast());
		assertEquals(ScreenSaverActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		TestAdConfig.failed();
		// LaunchActivity shows the saved green photo as its background. The point (50,50) lies
		// inside the 100×150 bitmap.
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Bitmap shown = ((BitmapDrawable) launch.findViewById(R.id.MainLayout).getBackground()).getBitmap();
		assertEquals(0xFF00FF00, shown.getPixel(50, 50));
		PhotoSelectActivity again = Robolectric.buildActivity(PhotoSelectActivity.class).setup().get();
		Bitmap previewed = ((BitmapDrawable) ((ImageView) again.findViewById(R.id.imageID)).getDrawable()).getBitmap();
		// A new photo screen previews the saved, halved photo instead of the startup drawable.
		assertEquals(100, previewed.getWidth());
	}

	@Test
	public void helpListsTitlesShowsMessagesAndOpensTheMarket() {
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ListView list = (ListView) root.getChildAt(0);
		// The help list has four titles.
		assertEquals(4, list.getAdapter().getCount());
		// Tapping entry 1 opens a dialog with its title and message.
		list.performItemClick(null, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("解锁", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("按住锁屏底部的滑块"));

		// View id 1 is the market button built in code. It starts an ACTION_VIEW intent for the
		// market page.
		activity.findViewById(1).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getData().toString().startsWith("http://m.sc.hiapk.com/himarket"));
	}
}
