/*
 * Turns the Intent returned by a camera or gallery pick into a SelectPicturesMobile that holds the
 * path of a copy saved to external storage, the Bitmap and the Intent itself. A data URI marks a
 * gallery pick, which is decoded through the ContentResolver. Without a URI, the camera thumbnail
 * is read from the extras under "data". Both branches save the Bitmap with SDCardUtil.saveBitmap.
 * Decode errors are printed and end in null.
 */
package com.teltenex.couldwifi.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 获取代表所选图片的Bitmap以及图片路径
 */
public class PicturePathUtil {
	/**
	 * @param context
	 * @param data
	 *            相机或相册返回的Intent
	 * @return 所选图片的Bitmap、图片名
	 */
	public static SelectPicturesMobile getPicturePath(Context context, Intent data) {
		// Returns null unless data is non-null and yields a Bitmap: a gallery URI that decodes, or
		// a camera thumbnail.
		if (null != data) {
			Uri imgNameuri = data.getData();
			if (null != imgNameuri) { // 来自相册
				try {
					Bitmap bmp = MediaStore.Images.Media.getBitmap(
							context.getContentResolver(), imgNameuri);
					if (null != bmp) {
						// picNameString is null when the file could not be opened; the result
						// object is still built and returned with that null name.
						String picNameString = SDCardUtil.saveBitmap(bmp);
						// 转为byte数组
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bmp.compress(Bitmap.CompressFormat.JPEG, 75, baos);

						return new SelectPicturesMobile(picNameString, bmp, data);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else { // 来自相机
				// An Intent that has neither a data URI nor extras falls through to the final
				// null.
				Bundle bundle = data.getExtras();
				if (null != bundle) {
					Bitmap bmp = (Bitmap) bundle.getParcelable("data");
					if (null == bmp) {
						return null;
					}
					String picNameString = SDCardUtil.saveBitmap(bmp);
					// 转为byte数组
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.JPEG, 75, baos);

					return new SelectPicturesMobile(picNameString, bmp, data);
				}
			}
		}
		return null;
	}

}
