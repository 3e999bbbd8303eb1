/*
 * Supplies the cells of a Gallery of asset pictures for choosing a background. For each position,
 * getView takes a scaled bitmap from the activity's bitmapCache. If none is cached, it loads the
 * file under pictures/, scales it and caches it. It then builds a taller bitmap with a fading
 * mirror band underneath and wraps it in a new ImageView sized to four sevenths of the screen. The
 * cache belongs to the activity, so scaled pictures last across calls while the views are rebuilt
 * each time.
 */
package com.fentalix.screensaver.duomeng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fentalix.common.BitmapUtils;
import com.fentalix.common.ScreenUtil;



public final class BackgroundSelectAdapter extends BaseAdapter
{
	
	
	private BackgroundSelectActivity activity;
	@SuppressWarnings("unused")
	private final String tag;
	private Context context         = null;
	private String[] imageNames     = null;
	/**
	 * Holds the latest view built for each position; every getView call replaces the entry and
	 * returns it.
	 */
	private ImageView[] imageViews  = null;
	
	
	
	public BackgroundSelectAdapter(BackgroundSelectActivity activity, Context context, String[] list)
	{
	    super();
	    this.activity = activity;
	    this.tag      = "BackgroundSelectActivity";
	    this.context  = context;
	    this.imageNames = list;
	    this.imageViews = new ImageView[imageNames.length];
	}
	
	
	
	
	
	@Override
	public final int getCount()
	{
		return this.imageNames.length;
	}

	@Override
	public final Object getItem(int position)
	{
		// Returns the position itself, not the picture name.
		return position;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	
	
	
	
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// Each cell dimension is four sevenths of the screen's; on a 720 by 1280 screen that is
		// 411 by 731 pixels, since integer division truncates 2880/7 and 5120/7.
		final int cellHeight = ScreenUtil.getScreenHeight(this.context) * 4 / 7;
		final int cellWidth = ScreenUtil.getScreenWidth(this.context) * 4 / 7;
		
		 Bitmap originPhoto              = null;

		
		if (this.activity.bitmapCache.get(position) != null)
		{
			originPhoto = this.activity.bitmapCache.get(position);
		}
		else
		{
			try
			{
				// Any exception while loading or scaling, including a null drawable reaching
				// getBitmap, is caught below and leaves originPhoto null, so nothing is cached.
				Drawable draw      = (BitmapUtils.loadAssetDrawable(this.activity.context, "pictures/" + this.imageNames[position]));
				if(draw == null)
				{
				Log.i("BackgroundSelectActivity", "mImageIdscan't get");
				}
				else
				{
					Log.i("BackgroundSelectActivity", "mImageIdscan get");
				}

				originPhoto = BitmapUtils.scale(((BitmapDrawable) draw).getBitmap(), cellWidth, cellHeight);

				this.activity.bitmapCache.put(position, originPhoto);

			}
			catch (Exception e)
			{
			}
		}

		// A picture that could not be loaded gets an empty cell.
		if (originPhoto == null)
		{
			this.imageViews[position] = new ImageView(this.context);
			this.imageViews[position].setLayoutParams(new Gallery.LayoutParams(cellWidth, cellHeight));
			return this.imageViews[position];
		}

		final int width  = originPhoto.getWidth();
		final int height = originPhoto.getHeight();
		
		

		
		Bitmap mirrorPhoto    = null;
		Bitmap finalPhoto     = null;
		
		
		
		
		try
		{
			// Lower half of the picture, flipped vertically, drawn as a reflection below it
			Matrix matrix = new Matrix();
			matrix.preScale(1.0F, -1.0F);
			

			// The mirror is the lower half flipped, and the final bitmap adds a quarter of the
			// height below the picture; with height 400 the result is 500 rows tall and the mirror
			// starts at row 404, so 96 of its rows show.
			mirrorPhoto = Bitmap.createBitmap(originPhoto, 0, height / 2, width, height / 2, matrix, false);
			finalPhoto  = Bitmap.createBitmap(width, height / 4 + height, Bitmap.Config.RGB_565);
			

			
			Canvas canvas = new Canvas(finalPhoto);
			canvas.drawBitmap(originPhoto, 0, 0, null);
			canvas.drawBitmap(mirrorPhoto, 0, height + 4, null);

			
			
			
			Paint paint = new Paint();
			final int endColor = 0x00FFFFFF;
			// startColor is white at alpha 0x70 and endColor is fully transparent white.
			final int startColor = 0x70000000 | 0x00FFFFFF;

			
			
			
			paint.setShader(new LinearGradient(0, originPhoto.getHeight(), 0, finalPhoto.getHeight() + 4, startColor, endColor, Shader.TileMode.MIRROR));
			// DST_IN keeps what is already drawn only in proportion to the gradient's alpha, so
			// the band fades toward the bottom.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawRect(0, height, width, finalPhoto.getHeight() + 4, paint);

			
			
			
			Log.i("BackgroundSelectActivity", "convertView判断" + convertView);
			this.imageViews[position] = new ImageView(this.context);

			
			
			
			BitmapDrawable drawable = new BitmapDrawable(finalPhoto);
			this.imageViews[position].setImageDrawable(drawable);

			
			
			
			this.imageViews[position].setLayoutParams(new Gallery.LayoutParams(cellWidth, cellHeight));
		}
		catch (Exception e)
		{
		}
		finally
		{
			if ((mirrorPhoto != null) && (!mirrorPhoto.isRecycled()))
			{
			}
			if ((finalPhoto != null) && (!finalPhoto.isRecycled()))
			{
			}
		}
		
		System.gc();

		
		
		
		return this.imageViews[position];
	}
}
