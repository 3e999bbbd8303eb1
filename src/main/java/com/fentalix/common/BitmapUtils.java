/*
 * Static helpers that scale bitmaps and decode them from files or assets; the decoders catch
 * running out of memory or a failed asset open and return null or a drawable without a bitmap.
 */
package com.fentalix.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {
	public static Bitmap scale(Bitmap source, int width, int height) {
		int bmpWidth = source.getWidth();
		int bmpHeight = source.getHeight();
		Matrix mat = new Matrix();
		// Scale factors are target over source per axis, so 200x100 scaled to 100x100 gives 0.5
		// and 1.0; the last argument turns on filtering.
		mat.postScale((float) width / bmpWidth, (float) height / bmpHeight);
		return Bitmap.createBitmap(source, 0, 0, bmpWidth, bmpHeight, mat, true);
	}

	public static Bitmap decodeFile(String path) {
		Bitmap bm = null;
		try {
			bm = BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
			bm = null;
		}
		return bm;
	}

	public static Drawable loadAssetDrawable(Context context,
			String assetPathName) {
		Bitmap bitmap;
		Drawable drawable = null;
		try {
			InputStream is = context.getResources().getAssets()
					.open(assetPathName);
			// A failed open returns null.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			drawable = new BitmapDrawable(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}
	
	public static Drawable decodeFileDrawable(String path) {
		Bitmap bm = null;
		Drawable drawable = null;
		try {
			bm = BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
			bm = null;
		}
		// The drawable is built even when bm is null, so callers get a non-null drawable that
		// holds no bitmap.
		drawable = new BitmapDrawable(bm);
		return drawable;
	}
}
