/*
 * Base Activity that carries an in-app update flow. It posts the installed versionName to
 * URL.UPDATE and parses the reply into a ReturnsMobile. When the reply reports success, a dialog
 * asks the user; on confirm, the payload's size and download address are read. The APK is then
 * downloaded to external storage with a progress notification, and the system installer opens once
 * the archive's package name and signatures match the installed app. CheckUpdate and CheckUpdate1
 * differ in dialog class, payload key and error feedback. totle must be set before a download
 * starts, because the progress callbacks divide by it.
 */
package com.teltenex.couldwifi.common;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.teltenex.couldwifi.R;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Arrays;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity {
	/**
	 * Expected download size from the reply's "size"; it is the progress bar maximum and the
	 * divisor for the percentage. Being static, it is shared by every instance and holds the value
	 * from the last confirmed reply.
	 */
	private static int totle = 0;
	private JSONObject jsonObject;
	/**
	 * Last parsed reply, written in the response callback and read later by the confirm listener
	 * when the user taps the button.
	 */
	private ReturnsMobile msg;
	/**
	 * Set only by CheckUpdate; CheckUpdate1 uses its own local of the same name.
	 */
	private String oldversion;
	private String response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * If the package lookup fails, the request is still posted, just without versionNo; onError
	 * does nothing, so a failed request leaves the screen unchanged.
	 */
	public void CheckUpdate() {
		// http客户端
		// 提交的参数数据
		PostFormBuilder postFormBuilder = OkHttpUtils.post().url(URL.UPDATE);
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			// 获取到包的版本号
			oldversion = packInfo.versionName;
			postFormBuilder.addParams("versionNo", oldversion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		postFormBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(String response) {
				msg = ReturnsMobile.parse(response);
				// An empty or non-JSON reply is dropped, as a failed request is.
				if (msg == null) {
					return;
				}
				// A false result shows the server's message text as a toast.
				if (msg.isSuccess()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
					builder.setTitle("温馨提示");
					builder.setMessage("检查有新版本,是否更新！");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// The payload object is turned back into JSON text with Gson so
								// org.json can read "size" and "appPath". size is read first
								// because the download's progress callback divides by totle. A
								// missing key throws JSONException, which is printed; no download
								// starts, but the dialog still closes.
								jsonObject = new JSONObject(new Gson().toJson(msg.getObject()));
								totle = jsonObject.getInt("size");
								downloadAPK(jsonObject.getString("appPath"));

							} catch (JSONException e) {
								e.printStackTrace();
							}
							dialog.cancel();

						}
					});

					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					builder.show();
				} else {
					Toast.makeText(BaseActivity.this, msg.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * Posts notification id 0 with an empty 0-of-100 bar, then downloads url to a fixed file at
	 * the external storage root. The callbacks update that same notification id and, on success,
	 * pass the file to installAPK.
	 */
	private void downloadAPK(String url) {
		// 1. 将安装包下载到本地
		// 提示用户,正在下载
		// 创建一个Notification
		final NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setSmallIcon(R.mipmap.logo);
		mBuilder.setContentTitle("云上无线");
		mBuilder.setContentText("下载进度");
		mBuilder.setProgress(100, 0, false);
		Notification n = mBuilder.build();
		// FLAG_AUTO_CANCEL dismisses the notification when the user taps it.
		n.flags = Notification.FLAG_AUTO_CANCEL;
		nm.notify(0, n);
		HttpUtils http = new HttpUtils();
		http.download(url,
				Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "云上无线" + ".apk", false, true,
				new RequestCallBack<File>() {
					@Override
					public void onStart() {
						super.onStart();
						Toast.makeText(BaseActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						Toast.makeText(BaseActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
						// The path is rebuilt here rather than taken from responseInfo, so this
						// string must stay identical to the download target above.
						File t = new File(
								Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "云上无线" + ".apk");
						// 2. 跳转安装页面
						installAPK(t);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(BaseActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// 通过progress修改进度条进度
						mBuilder.setProgress(totle, (int) current, false);
						mBuilder.setContentText("下载进度" + (100 * current / totle + "%"));
						nm.notify(0, mBuilder.build());
					}
				});
	}

	/**
	 * Opens the package installer with a file URI only after hasSameSignature accepts the archive.
	 * A mismatch shows the download-failed toast and leaves the file in place.
	 */
	private void installAPK(File t) {
		if (!hasSameSignature(t)) {
			Toast.makeText(BaseActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.setDataAndType(Uri.fromFile(t), "application/vnd.android.package-archive");
		startActivity(i);
	}

	/**
	 * Reads the downloaded archive's package info together with its signatures. It returns true
	 * only when the package name equals this app's and the signature arrays match element by
	 * element in the same order. An unparsable archive, an empty signature list, or a failed
	 * lookup of the installed package each give false.
	 */
	private boolean hasSameSignature(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Like CheckUpdate, isSuccess() true means an update is offered; the address is read from
	 * "downloadUrl". Exceptions thrown while setting up are caught by the outer catch.
	 */
	public void CheckUpdate1() {
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			PackageManager packageManager = getPackageManager();
			// getPackageName()是你当前类的包名，0代表是获取版
			PackageInfo packInfo = null;
			try {
				packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String oldversion = packInfo.versionName;
			params.put("versionNo", oldversion);
			// Unlike CheckUpdate, a network error here, and an unparsable reply below, each show
			// the same connection-failure toast.
			OkHttpUtils.post().url(URL.UPDATE).addParams("versionNo", oldversion).build().execute(new StringCallback() {
				@Override
				public void onError(Request request, Exception e) {
					Toast.makeText(BaseActivity.this, "链接更新服务失败", 500).show();
				}

				@Override
				public void onResponse(String response) {
					msg = ReturnsMobile.parse(response);
					// An empty or non-JSON reply is a failed check.
					if (msg == null) {
						Toast.makeText(BaseActivity.this, "链接更新服务失败", 500).show();
						return;
					}
					if (!msg.isSuccess()) {
						Toast.makeText(BaseActivity.this, msg.getMessage(), Toast.LENGTH_SHORT).show();
					} else {
						// Uses the framework android.app.AlertDialog builder, whereas CheckUpdate
						// uses the support library one.
						android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BaseActivity.this);
						builder.setTitle("温馨提示");
						builder.setMessage("检查有新版本,是否更新！");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									jsonObject = new JSONObject(new Gson().toJson(msg.getObject()));
									totle = jsonObject.getInt("size");
									downloadAPK(jsonObject.getString("downloadUrl"));

								} catch (JSONException e) {
									e.printStackTrace();
								}
								dialog.cancel();

							}
						});

						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						builder.show();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as downloadAPK, including notification id 0, the shared totle and installAPK. It
	 * differs only in the notification title, the file name, and in not setting a small icon on
	 * the builder.
	 */
	private void downloadAPK1(String url) {
		// 1. 将安装包下载到本地
		// 提示用户,正在下载
		// 创建一个Notification
		final NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setContentTitle("云上无线WiFi");
		mBuilder.setContentText("下载进度");
		mBuilder.setProgress(100, 0, false);
		Notification n = mBuilder.build();
		n.flags = Notification.FLAG_AUTO_CANCEL;
		nm.notify(0, n);
		HttpUtils http = new HttpUtils();
		http.download(url,
				Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "云上无线WiFi" + ".apk", false, true,
				new RequestCallBack<File>() {
					@Override
					public void onStart() {
						super.onStart();
						Toast.makeText(BaseActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						Toast.makeText(BaseActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
						File t = new File(
								Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "云上无线WiFi" + ".apk");
						// 2. 跳转安装页面
						installAPK(t);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(BaseActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// 通过progress修改进度条进度
						mBuilder.setProgress(totle, (int) current, false);
						// Same percentage arithmetic as downloadAPK, with totle taken from the
						// last confirmed reply.
						mBuilder.setContentText("下载进度" + (100 * current / totle + "%"));
						nm.notify(0, mBuilder.build());
					}
				});
	}
}
