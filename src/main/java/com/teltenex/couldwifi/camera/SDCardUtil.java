/*
 * Checks for and locates external storage, and writes Bitmaps there as JPEG files. saveBitmap
 * creates the storage root if needed, names the file after the current time in milliseconds,
 * writes it at quality 100, and returns the full path, or null when the file cannot be opened.
 */
package com.teltenex.couldwifi.camera;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 将Bitmap保存至SD卡
 */
public class SDCardUtil {

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 获取SD卡的跟路径
	 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	// 保存至SD卡
	public static String saveBitmap(Bitmap bmp) {
		/* 保存文件的路径 */
		String path = getSDCardPath() + File.separatorChar;
		File directory = new File(path);
		directory.mkdirs();
		// Example: at currentTimeMillis 1234 the name is root/1234.jpg; a second save in the same
		// millisecond reuses that name and overwrites the file.
		String fileName = path + String.valueOf(System.currentTimeMillis()) + ".jpg";
		FileOutputStream bos = null;
		try {
			bos = new FileOutputStream(fileName);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			return fileName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// This block also runs after the return above, so an opened stream is flushed and
			// closed before the path reaches the caller.
			if (bos != null) {
				try {
					bos.flush();
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
