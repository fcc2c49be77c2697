/*
 * Produces an image file, from the camera or the gallery, optionally cropped to a square, and
 * returns its absolute path as "imagePhoto". onCreate makes two new temp files in the cache
 * directory and launches either the camera or the picker. A gallery result is first copied into
 * photoFile, so both sources continue on the same path. They then go either to the system crop,
 * which writes zoomFile, or straight back. Any cancelled step finishes the activity without
 * setting a result.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.fennevio.ml.Constants;
import com.fennevio.ml.util.FileUtil;
import com.telrodex.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 取图片：type为"1"拍照、"0"从相册选，isZoom（默认true）时再裁剪；返回图片文件路径imagePhoto
 */
public class PhotoActivity extends BaseActivity {
	private static final int CAMERA = 1;
	private static final int ALBUM = 2;
	private static final int ZOOM = 3;
	private File photoFile, zoomFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// New temp files are created on every launch, and nothing here deletes them.
			File dir = FileUtil.createSDDir(Constants.CACHE_DIR);
			photoFile = File.createTempFile("photo", ".jpg", dir);
			zoomFile = File.createTempFile("zoom", ".jpg", dir);
		} catch (IOException e) {
			ToastUtil.showToast(this, "无法保存图片");
			finish();
			return;
		}
		// Any type other than "1", including a missing one, opens the album.
		if ("1".equals(getIntent().getStringExtra("type"))) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, CAMERA);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, ALBUM);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any cancellation, at capture, pick or crop, ends here. The caller then gets the default
		// cancelled result.
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		switch (requestCode) {
			case ALBUM:
				try {
					InputStream in = getContentResolver().openInputStream(data.getData());
					OutputStream out = new FileOutputStream(photoFile);
					byte[] b = new byte[8192];
					// Copies in 8 KB chunks until read returns -1 at the end of the stream.
					for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
					in.close();
					out.close();
				} catch (IOException e) {
					ToastUtil.showToast(this, "图片读取失败");
					finish();
					return;
				}
				// 复制到photoFile后和拍照一样
			case CAMERA:
				// Cropping is on unless the caller passes isZoom false.
				if (getIntent().getBooleanExtra("isZoom", true)) {
					zoom();
				} else {
					back(photoFile);
				}
				break;
			case ZOOM:
				back(zoomFile);
				break;
		}
	}

	/** 系统裁剪，正方形，结果写到zoomFile */
	private void zoom() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(photoFile), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// With return-data false, the crop writes to EXTRA_OUTPUT and does not send back a bitmap,
		// so the ZOOM branch reads zoomFile.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(zoomFile));
		startActivityForResult(intent, ZOOM);
	}

	private void back(File file) {
		Intent intent = new Intent();
		// Returns a file path rather than a Uri, so callers read the file directly.
		intent.putExtra("imagePhoto", file.getAbsolutePath());
		setResult(RESULT_OK, intent);
		finish();
	}
}
