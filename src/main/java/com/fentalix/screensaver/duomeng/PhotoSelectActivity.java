/*
 * Lets the user replace the background with a cropped photo. onCreate previews any saved crop and
 * attaches listeners to the album and camera buttons, and their results arrive in
 * onActivityResult. A result for request code 2 is treated as a picked image and sent to the
 * system crop action, sized to the screen. That crop's result, request 3, is previewed, halved in
 * size and saved as a PNG at mobiscreensaver/temp.png on external storage. LaunchActivity loads
 * that file when asset pictures are not in use.
 */
package com.fentalix.screensaver.duomeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import com.fentalix.common.BitmapUtils;
import com.fentalix.common.ScreenUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片选择的Activity
 */
public class PhotoSelectActivity extends Activity {
	/** 是否使用从Asset中获取的图片 */
	public static boolean useAssetPicture = true;
	/**  日志标识 */
	private String logTag = "PhotoSelectActivity";

	/** 预览图、相册按钮、拍照按钮 */
	private ImageView previewImage = null;
	/**
	 * Wired in onCreate to PhotoSelectClickListener and PhotographClickListener.
	 */
	private Button albumButton = null, cameraButton = null;
	/** 上下文 */
	Context context = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(logTag, "222222222222222");
		// Cancelled or empty results return here, before super.onActivityResult is called.
		if (resultCode == Activity.RESULT_CANCELED || data == null)
			return;
		// 选择图片库
		if (requestCode == 2) {
			Uri uri = data.getData();
			Log.i(logTag, "33333333333333333");
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// crop为true是设置在开启的intent中设置显示的view可以剪裁
			intent.putExtra("crop", "true");

			// outputX outputY 是裁剪区的宽高，取屏幕宽高
			intent.putExtra("outputX", ScreenUtil.getScreenWidth(this.getApplicationContext()));
			intent.putExtra("outputY", ScreenUtil.getScreenHeight(this.getApplicationContext()));

			// return-data为是否将数据以Bitmap返回
			intent.putExtra("return-data", true);

			// Request code 3 brings the crop result back into this method, to the branch below.
			startActivityForResult(intent, 3);
		}

		if (requestCode == 3) {
			// 剪裁图片，返回数据
			Bundle extras = data.getExtras();
			// Cropped data is used only when the extras hold a "data" parcelable, which the
			// return-data extra asks for.
			if (extras != null && extras.getParcelable("data") != null) {
				Bitmap photo = extras.getParcelable("data");
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.PNG, 10, stream);

				previewImage.setImageBitmap(photo);
				Log.i(logTag, photo.toString());
				try {
					// Halves both sides, so a 480×800 crop is saved as 240×400.
					photo = BitmapUtils.scale(photo, photo.getWidth() / 2, photo
							.getHeight() / 2);

					// 创建临时文件夹
					String tempFileDir = Environment.getExternalStorageDirectory()
					+ "/mobiscreensaver";
					File tempFolder = new File(tempFileDir);
					if (!tempFolder.exists())
						tempFolder.mkdirs();

					// 创建临时文件
					File tempFile = new File(tempFileDir + "/temp.png");
					// createNewFile leaves an existing file in place; the FileOutputStream below
					// truncates it anyway.
					tempFile.createNewFile();
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(tempFile);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// Returning here also skips super.onActivityResult.
						return;
					}
					// PNG is lossless, so the quality argument 10 does not change the output.
					photo.compress(Bitmap.CompressFormat.PNG, 10, out);
					try {
						out.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 为两个按钮绑定事件监听
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photo_select_view);
		// photo_select_view.xml

		context = this;

		// 初始化预览图
		previewImage = (ImageView) findViewById(R.id.imageID);
		// 相册按钮、拍照按钮
		albumButton = (Button) findViewById(R.id.photo_album);
		cameraButton = (Button) findViewById(R.id.photograph);

		// 判断是否读取临时文件
		String photoPath = Environment.getExternalStorageDirectory() + "/mobiscreensaver/temp.png";
		// A null decode means no crop has been saved yet, so the startup placeholder image is
		// shown instead.
		if (BitmapUtils.decodeFile(photoPath) == null) {
			previewImage
			.setImageResource(R.drawable.photoselect_image_background_startup);
		} else {
			previewImage.setImageBitmap(BitmapUtils
					.decodeFile(photoPath));
		}

		albumButton.setOnClickListener(new PhotoSelectClickListener(this));
		cameraButton.setOnClickListener(new PhotographClickListener(this));

	}

}
