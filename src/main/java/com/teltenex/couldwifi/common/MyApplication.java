/*
 * Application subclass that, at process start, stores itself in a static field and loads the login
 * flag and user id from SharePreferenceUtil into static fields. It also configures Universal Image
 * Loader once, with memory caching and 50 MB of disk caching in the app cache directory, and
 * creates the OkHttpUtils client. Other code reads login and userId directly and calls reUserInfo
 * to reload them from storage. userId is kept non-null by mapping null to an empty string.
 * AnimateFirstDisplayListener fades an image in only the first time its URI is shown in the
 * process.
 */
package com.teltenex.couldwifi.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.teltenex.couldwifi.utils.SharePreferenceUtil;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
	/**
	 * Assigned in onCreate, so getInstance returns null before the Application has been created.
	 */
	public static MyApplication globalContext;
	/**
	 * Preferences wrapper opened with the name "CFM" in intoSPFUtil; reUserInfo needs onCreate to
	 * have run first, or spfUtil is still null.
	 */
	public static SharePreferenceUtil spfUtil;
	public  File cacheDir;
	public static boolean login = false;
	public static String userId = "";
	
	/**
	 * 返回MyApplication实例
	 */
	public static MyApplication getInstance() {
		return globalContext;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		globalContext = this;
		
		cacheDir=StorageUtils.getCacheDirectory(this);
		intoSPFUtil();
		//ImageLoader初始化,全局只需一次,一般在Application初始化
		//常用配置(ImageLoaderConfiguration):
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)//设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
		.displayer(new SimpleBitmapDisplayer())
		.build();//创建
		//创建配置
		//创建配置ImageLoader(所有的选项都是可选的,只使用那些你真的想定制)，这个可以设定在APPLACATION里面，设置为全局的配置参数
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
		config.threadPriority(Thread.NORM_PRIORITY - 2);//设置线程的优先级
		config.denyCacheImageMultipleSizesInMemory(); //当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
		try {
			// An explicit disk cache is used as is, so the 50 MB limit and the MD5 names go in here.
			config.diskCache(new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024));
		} catch (IOException e) {
			e.printStackTrace(); // then ImageLoader makes its own cache from the two settings below
		}
		config.defaultDisplayImageOptions(defaultOptions);//设置ImageLoader的配置参数
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());//用URI的MD5值作为保存的文件名
		config.diskCacheSize(50 * 1024 * 1024); //50MB
		// LIFO makes the most recently queued image request load first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs(); //测试阶段可以允许打印Log日志
		
		//初始化
		ImageLoader.getInstance().init(config.build());
		
		// Touching the client here creates the shared OkHttpUtils instance during start-up.
		OkHttpUtils.getInstance().getOkHttpClient();
		
	}

	private void intoSPFUtil() {
		spfUtil = new SharePreferenceUtil(getApplicationContext(), "CFM");
		login = spfUtil.getLogin();
		userId = spfUtil.getuser_id();
		//以防为空
		if (userId == null) {
			userId = "";
		}
		
	}

	public static void reUserInfo() {
		
		login = spfUtil.getLogin();
		userId = spfUtil.getuser_id();
		//以防为空
		if (userId == null) {
			userId = "";
		}
		
		
	}
	
		/**
		 * Writes to the separate preferences file "log" under the keys "userid" and "id", and sets
		 * "logined" to true. commit() writes synchronously and blocks the caller until the write
		 * is done.
		 */
		public void saveUserIdToLocal1(String userId, String id) {
			SharedPreferences sharedPreferences = getSharedPreferences("log",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("userid", userId);
			editor.putString("id", id);
			editor.putBoolean("logined", true);
			editor.commit();
		}
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Static and synchronized, so every listener instance shares it. Entries are only added,
		 * one per distinct URI shown, and contains scans the whole list.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Example: the first completed load of a URI fades in over 2000 ms; later loads of
				// the same URI appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 2000);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
