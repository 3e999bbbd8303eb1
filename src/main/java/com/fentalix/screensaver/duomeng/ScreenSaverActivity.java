/*
 * Full-screen lock view. onCreate reads the user_pref preferences, sets the background, scales the
 * track and slider images to the screen width and starts a TimeUpdateThread whose messages
 * TimeHandler turns into clock and date text. SliderTouchListener moves the slider by changing its
 * left padding and, once the slider reaches the far end, calls onStop. That call frees the
 * bitmaps, ends the clock thread through the finished flag, opens OtherActivity and finishes.
 * Touch state is kept in package-visible fields shared with that listener, and every key press is
 * swallowed.
 */
package com.fentalix.screensaver.duomeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.screensaver.view.Refreshable;
import com.fentalix.common.BitmapUtils;
import com.fentalix.common.ScreenUtil;

import java.util.Calendar;

public class ScreenSaverActivity extends Activity implements Refreshable {

    /**
     * Asset path of the unlock sound, from click_sound_file_name, defaulting to unlock.mp3.
     */
    private String clickSoundFile = null;
    private Bitmap trackBitmap = null;
    private Bitmap sliderBitmap = null;
    /**
     * Screen-scaled copies shown in the views; SliderTouchListener reads their sizes for its
     * bounds, and onStop recycles and nulls them.
     */
    Bitmap scaledTrack = null;
    Bitmap scaledSlider = null;
    Context context = null;
    TextView timeView;
    TextView dateView;
    TextView hintView;
    Vibrator vibrator = null;
    private String bgFileName;
    private ImageView trackView;
    ImageView sliderView;

    /**
     * Scratch strings rewritten from the clock thread on each call of currentTimeText and
     * currentDateText.
     */
    private String hourText = null;
    private String minuteText = null;
    private String dayText = null;
    private String monthText = null;
    private String weekText = null;
    /**
     * Set once by onStop; it ends TimeUpdateThread's loop and makes any later onStop return at
     * once.
     */
    boolean finished = false;

    /**
     * TimeUpdateThread reloads this from timer_islive on every tick, so a changed preference takes
     * effect while the screen is showing.
     */
    boolean timerEnabled;
    private boolean fullscreen;
    boolean slipSoundEnabled;
    boolean slipVibrateEnabled;
    boolean sliderVibrateEnabled;
    boolean slideHintEnabled;
    boolean homeEnabled;

    /**
     * sliderX is the slider's current left padding in pixels, and touchX is the last finger X used
     * for the next move delta.
     */
    int sliderX;
    float touchX;
    /**
     * firstMove makes the first move after a touch only record touchX, so the slider does not jump
     * by the finger's offset.
     */
    boolean firstMove = true;
    int sliderMinX;
    int sliderPaddingBottom;
    /**
     * touching spans ACTION_DOWN to ACTION_UP; dragState is 1 only when the touch began on the
     * slider.
     */
    boolean touching = false;
    int dragState = 0;
    /**
     * Created during field setup, so it is bound to the looper of the thread that builds the
     * activity, and the clock thread's messages are handled there.
     */
    public Handler handler = new TimeHandler(this);
    private Runnable windowTypeTask = new SaverWindowTask(this);
    /**
     * Once true, resetSlider no longer moves the slider back.
     */
    boolean unlocked = false;
    /**
     * Left at 0, which as a color int is fully transparent, if the stored index is outside 0 to 4.
     */
    int textColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.saver_view);
        
        // 初始化变量
        context = this;
        
        //获取配置参数
		if(context!=null){
			SharedPreferences sharedPreferences = context.getSharedPreferences(
					"user_pref", Context.MODE_PRIVATE);
			//滑动时出声
			slipSoundEnabled = sharedPreferences.getBoolean("slip_unlock_sound_islive", true);
			//滑动时震动
			slipVibrateEnabled = sharedPreferences.getBoolean("slip_unlock_vibrate_islive", true);
			//滑动时声音文件
			clickSoundFile = sharedPreferences.getString("click_sound_file_name", "unlock.mp3");
			//是否显示时间
	    	timerEnabled = sharedPreferences.getBoolean("timer_islive", true);
	    	//背景
	    	bgFileName = sharedPreferences.getString("bg_index", "default.jpg");
	    	//全屏
	    	fullscreen = sharedPreferences.getBoolean("fullscreen_isuse", true);
	    	//home键功能
	    	homeEnabled = sharedPreferences.getBoolean("home_isuse", true);
	    	//移动滑块震动
	    	sliderVibrateEnabled = sharedPreferences.getBoolean("slip_slider_vibrate_islive", true);
	    	//移动滑块解锁
	    	slideHintEnabled = sharedPreferences.getBoolean("slip_string__islive", true);
	    	//文字颜色
	    	int textColorIndex = sharedPreferences.getInt("timer_text_color", 0);
	    	// Maps the stored index to a color, for example 2 gives black.
	    	switch (textColorIndex) {
			case 0:
				textColor = Color.WHITE;
				break;
			case 1:
				textColor = Color.MAGENTA;
				break;
			case 2:
				textColor = Color.BLACK;
				break;
			case 3:
				textColor = Color.GRAY;
				break;
			case 4:
				textColor = Color.YELLOW;
				break;

			default:
				break;
			}
		}

        if (fullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        mainLayout = (RelativeLayout) this.findViewById(R.id.main_layout);
        // A static flag on PhotoSelectActivity chooses between an asset picture named by bg_index
        // and the file temp.png under external storage.
        if(PhotoSelectActivity.useAssetPicture){
	        Drawable dr = BitmapUtils.loadAssetDrawable(context, "pictures/" + bgFileName);
	        Log.i("setBackground", "setBackgroundgetInt" + bgFileName);
	        mainLayout.setBackgroundDrawable(dr);
        }else{
        	Drawable dr = BitmapUtils.decodeFileDrawable(Environment
			.getExternalStorageDirectory() + "/mobiscreensaver/temp.png");
        	Log.i("setBackground", "setBackgroundgetInt" + bgFileName);
            mainLayout.setBackgroundDrawable(dr);
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        //获取控件
        trackView = (ImageView) this.findViewById(R.id.imtrack);
        sliderView = (ImageView) this.findViewById(R.id.imslider);
        hintView = (TextView) this.findViewById(R.id.textView1);
        
        //对资源文件的图片进行缩放
        trackBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.track);
        sliderBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.slider);
        
        RelativeLayout timeLayout = (RelativeLayout) findViewById(R.id.time);
        timeLayout.setBackgroundResource(R.drawable.time_date_back);
        // Alpha runs from 0 to 255, so 80 leaves the clock backdrop mostly see-through.
        timeLayout.getBackground().setAlpha(80);
        
        //缩小图片
        scale = (ScreenUtil.getScreenWidth(context) * 0.01) / (trackBitmap.getWidth() * 0.01);
        bitmapWidth = trackBitmap.getWidth();
        bitmapHeight = trackBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) scale, (float) scale);
        scaledTrack = Bitmap.createBitmap(trackBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        trackView.setImageBitmap(scaledTrack);
        trackView.setAlpha(80);

        // The slider is scaled to scale/1.85; with scale 1.5 that is about 0.81.
        sliderScale = scale / 1.85;
        bitmapWidth = sliderBitmap.getWidth();
        bitmapHeight = sliderBitmap.getHeight();
        Matrix sliderMatrix = new Matrix();
        sliderMatrix.postScale((float) sliderScale, (float) sliderScale);
        scaledSlider = Bitmap.createBitmap(sliderBitmap, 0, 0, bitmapWidth, bitmapHeight, sliderMatrix, true);
        sliderView.setImageBitmap(scaledSlider);

        //初始滑动块的位置
        sliderMinX = (int) (21 * scale);
        sliderPaddingBottom = (int) ((scaledTrack.getHeight() - scaledSlider.getHeight()) / 2.0 - scale);
        sliderView.setPadding(sliderMinX, 0, 0, sliderPaddingBottom);

        if (slideHintEnabled) {

            // The hint starts 5 px right of the resting slider, and its bottom padding roughly
            // centres the text in the track.
            hintView.setPadding(sliderMinX + scaledSlider.getWidth() + 5, 0, 0, (int) ((scaledTrack.getHeight() - 10.0 - hintView.getTextSize()) / 2.0));
            Log.i("2222222222", "2222222222" + scale);
            hintView.setText("移动滑块解锁");
            hintView.setTextColor(textColor);
        }

        // The window type change runs 200 ms after creation rather than inside onCreate.
        handler.postDelayed(windowTypeTask, 200);
        sliderView.setOnTouchListener(new SliderTouchListener(this));

        timeView = (TextView) findViewById(R.id.tvtime);
        dateView = (TextView) findViewById(R.id.tvdate);
        timeView.setTextColor(textColor);
        dateView.setTextColor(textColor);

        // The thread keeps ticking every 500 ms until onStop sets finished.
        new TimeUpdateThread(this).start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks every key as handled, so back and the other keys never reach the
        // default handling.
        return true;
    }

    /**
     * scale and sliderScale are kept after onCreate because the slider bounds in
     * SliderTouchListener depend on them.
     */
    private double scale;
    private int bitmapWidth;
    private int bitmapHeight;
    double sliderScale;
    private RelativeLayout mainLayout;

    /**
     * Leaving the screen frees all bitmaps, stops the clock thread, opens OtherActivity and
     * finishes. So losing visibility always ends this instance. SliderTouchListener calls this
     * directly on unlock; the system's own call after that does nothing more.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Without this return, a second call would start OtherActivity again and touch views that
        // are already nulled.
        if (finished) {
            return;
        }
        if (trackBitmap != null && !trackBitmap.isRecycled()) {
            trackBitmap.recycle();
            trackBitmap = null;
        }
   
        if (sliderBitmap != null && !sliderBitmap.isRecycled()) {
            sliderBitmap.recycle();
            sliderBitmap = null;
        }
        
        if (this.scaledTrack != null && !this.scaledTrack.isRecycled()) {
			this.scaledTrack.recycle();
			this.scaledTrack = null;
		}
        
        if (this.scaledSlider != null && !this.scaledSlider.isRecycled()) {
			this.scaledSlider.recycle();
			this.scaledSlider = null;
		}
        
        this.hintView = null;
        this.trackView = null;
        this.sliderView = null;
        mainLayout.destroyDrawingCache();
        // The layout is hidden before the next screen is opened.
        mainLayout.setVisibility(View.GONE);
        finished = true;

        Intent intent = new Intent();
        intent.setClass(context, OtherActivity.class);
        context.startActivity(intent);
        this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        System.gc();
        finish();
    }

    @Override
    public final void refresh() {
        // Only finish is called here; the onStop that follows still frees the bitmaps and opens
        // OtherActivity, because finished is not yet set.
        finish();
    }

    public final void resetSlider() {

        // Runs only when no drag is active and the screen is still locked; for example with
        // sliderMinX 31 and sliderX 100, the loop steps to 80, 60, 40 and 20, then the slider is
        // clamped back to 31.
        if (sliderX >= sliderMinX && dragState == 0 && !unlocked) {
            while (sliderX >= sliderMinX) {
                sliderX = sliderX - 20;
                sliderView.setPadding(sliderX, 0, 0, sliderPaddingBottom);
            }
            if (sliderX <= sliderMinX) {
                sliderX = sliderMinX;
                sliderView.setPadding(sliderX, 0, 0, sliderPaddingBottom);
            }
        }
    }

    public final String currentTimeText() {
        // Values below 10 get a leading zero, so 9:05 becomes "09:05"; hour and minute come from
        // separate Calendar reads.
        hourText = Integer.toString(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        if (hourText.length() == 1) {
            hourText = "0" + hourText;
        }

        minuteText = Integer.toString(Calendar.getInstance().get(Calendar.MINUTE));
        if (minuteText.length() == 1) {
            minuteText = "0" + minuteText;
        }
        return hourText + ":" + minuteText;
    }

    public final String currentDateText() {
        // Calendar months count from 0, hence the +1; 7 March is built as "03" and "07".
        monthText = Integer.toString(Calendar.getInstance().get(Calendar.MONTH) + 1);
        if (monthText.length() == 1) {
            monthText = "0" + monthText;
        }

        dayText = Integer.toString(Calendar.getInstance().get(Calendar.DATE));
        if (dayText.length() == 1) {
            dayText = "0" + dayText;
        }

        // Every DAY_OF_WEEK value has a case, so weekText is always set before use.
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case (Calendar.SUNDAY):
                weekText = "Sun.";
                break;
            case (Calendar.MONDAY):
                weekText = "Mon.";
                break;
            case (Calendar.TUESDAY):
                weekText = "Tues.";
                break;
            case (Calendar.WEDNESDAY):
                weekText = "Wed.";
                break;
            case (Calendar.THURSDAY):
                weekText = "Thur.";
                break;
            case (Calendar.FRIDAY):
                weekText = "Fri.";
                break;
            case (Calendar.SATURDAY):
                weekText = "Sat.";
                break;
        }
        // For Tuesday 7 March this returns "03♥07♡  Tues.".
        return monthText + "♥" + dayText + "♡" + "  " + weekText;
    }

    public final void playUnlockSound() {
        // Each unlock creates its own player, which SoundCompletionListener releases when playback
        // ends.
        MediaPlayer playSound = new MediaPlayer();
        playSound.setAudioStreamType(AudioManager.STREAM_MUSIC);
        playSound.setVolume(0.5f, 0.5f);

        try {
        	// A failure to open or set the asset is printed and not rethrown, and prepare is still
        	// tried.
        	AssetFileDescriptor fd = context.getAssets().openFd(clickSoundFile);
        	playSound.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        	fd.close();
  		  
        } catch (Exception e) {
            e.printStackTrace();

        }

        try {
            playSound.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        playSound.start();
        // The listener releases the player when the sound ends.
        playSound.setOnCompletionListener(new SoundCompletionListener(this));
    }
}
