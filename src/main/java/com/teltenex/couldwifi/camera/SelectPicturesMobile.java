package com.teltenex.couldwifi.camera;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * The picture chosen from the camera or gallery: where it was saved, the Bitmap, and the Intent
 * it came with.
 */
public class SelectPicturesMobile {
	private String imagePath;
	private Bitmap bitmap;
	private Intent data;

	public SelectPicturesMobile(String imagePath, Bitmap bitmap, Intent data) {
		this.imagePath = imagePath;
		this.bitmap = bitmap;
		this.data = data;
	}

	public String getImagePath() {
		return imagePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
