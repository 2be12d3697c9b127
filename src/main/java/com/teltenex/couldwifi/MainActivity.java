/*
 * Hosts the app's three-tab home screen and checks for a newer version each time it is created.
 * intofor builds the tabs and their fragments, then CheckUpdate posts the installed versionName to
 * the update URL. A reply with its success flag set opens a dialog, and confirming it reads size
 * and downloadUrl from the reply. downloadAPK saves the file to external storage while a
 * notification tracks progress against totle, and installAPK opens the file only after
 * isSignedLikeThisApp accepts its package name and signatures.
 */
package com.teltenex.couldwifi;

import android.app.AlertDialog;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.teltenex.couldwifi.common.ReturnsMobile;
import com.teltenex.couldwifi.common.URL;
import com.teltenex.couldwifi.fragment.HomeFragment;
import com.teltenex.couldwifi.fragment.MyFragment;
import com.teltenex.couldwifi.fragment.SearchFragment;
import com.teltenex.couldwifi.provider.startup.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

	private long exitTime = 0;
	private CommonTabLayout mTab;
	/**
	 * Titles and both icon arrays are parallel: index i of each forms one tab, so they must keep
	 * the same length and the same order as the fragments added in intofor.
	 */
	private String[] mTitles = {"首页", "搜一搜", "我"};
	private int[] mIconUnselectIds = {R.mipmap.unselect_home, R.mipmap.unselect_wifi, R.mipmap.unselect_myself};
	private int[] mIconselectIds = {R.mipmap.select_home, R.drawable.select_wifi, R.mipmap.select_myself};
	private ArrayList<Fragment> mFragments = new ArrayList<>();
	private ArrayList<CustomTabEntity> mTabs = new ArrayList<>();
	private ReturnsMobile msg;
	private JSONObject jsonObject;
	/**
	 * Expected download size from the reply's size field, set when the user confirms the dialog;
	 * onLoading uses it as both the progress maximum and the percentage divisor.
	 */
	public static int totle;
	int fragment = 0;
	public MyFragment myfragment = new MyFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		// intoview must run first, since intofor uses mTab.
		intoview();
		intofor();
	}

	private void intoview() {
		mTab = (CommonTabLayout) findViewById(R.id.tab);
	}

	private void intofor() {
		for (int i = 0; i < mTitles.length; i++) {
			mTabs.add(new TabEntity(mTitles[i], mIconselectIds[i], mIconUnselectIds[i]));
		}
		mFragments.add(HomeFragment.getInstance());
		mFragments.add(SearchFragment.getInstance());
		mFragments.add(MyFragment.getInstance());
		mTab.setTabData(mTabs, getSupportFragmentManager(), R.id.tab_content, mFragments);
		Intent intent = getIntent();
		// An int extra "id" picks the starting tab (0 首页, 1 搜一搜, 2 我); without it the first tab is
		// shown.
		mTab.setCurrentTab(intent.getIntExtra("id", 0));
		CheckUpdate();
	}

	/**
	 * 检查软件版本
	 */
	private void CheckUpdate() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		PackageManager packageManager = this.getPackageManager();

		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);

			final String oldversion = packInfo.versionName;
			Log.i("=====oldversion=======", oldversion);
			params.put("versionNo", oldversion);


			OkHttpUtils.post()
					.url(URL.UPDATE)
					.addParams("versionNo", oldversion)
					.build()
					.execute(new StringCallback() {

						@Override
						public void onError(Request request, Exception e) {
						}

						@Override
						public void onResponse(String response) {
							// Stored in a field rather than a local because the dialog's click
							// listener reads it later, when the user confirms.
							msg = ReturnsMobile.parse(response);
							// An empty or non-JSON reply is dropped, as a failed request is.
							if (msg == null) {
								return;
							}
							// A success flag means a newer version is offered, as in BaseActivity.
							if (!msg.isSuccess()) {
								Toast.makeText(MainActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
							} else {
								AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
								builder.setTitle("温馨提示");
								builder.setMessage("检查有新版本,是否更新！");
								builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										try {
											// Gson turns the payload back into JSON text so
											// org.json can read size and downloadUrl; if either is
											// missing or of the wrong type, the JSONException is
											// logged and no download starts.
											jsonObject = new JSONObject(new Gson().toJson(msg.getObject()));

											totle = jsonObject.getInt("size");

											downloadAPK(jsonObject.getString("downloadUrl"));


										} catch (JSONException e) {
											e.printStackTrace();
										}
										// Runs after the catch too, so the dialog closes whether
										// or not parsing succeeded.
										dialog.cancel();

									}
								});
								builder.show();
							}
						}
					});

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 下载APK
	 */
	private void downloadAPK(String url) {
		// Notification id 0 is reused by onLoading, so each update replaces this notification
		// rather than adding another.
		final NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MainActivity.this);
		mBuilder.setSmallIcon(R.mipmap.logo);
		mBuilder.setContentTitle("云上无线WiFi");
		mBuilder.setContentText("下载进度");
		mBuilder.setProgress(100, 0, false);
		Notification notification = mBuilder.build();
		notification.flags = Notification.FLAG_AUTO_CANCEL; //点击后自动取消通知
		nm.notify(0, notification);
		
		HttpUtils http = new HttpUtils();
		http.download(url, Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/云上无线WiFi.apk", false, true, new RequestCallBack<File>() {
					
					@Override
					public void onStart() {
						super.onStart();
						Toast.makeText(MainActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<File> arg0) {
						Toast.makeText(MainActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
						File myapk = new File(Environment
								.getExternalStorageDirectory().getAbsolutePath()
								+ "/云上无线WiFi.apk");
						// A file that fails the package and signature check gets the same 下载失败
						// toast as a network failure and is not installed.
						if (!isSignedLikeThisApp(myapk)) {
							Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
							return;
						}
						installAPK(myapk);

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onLoading(long total,long current,boolean isUploading){
							super.onLoading(total, current, isUploading);
							// Example: totle = 4000000 and current = 1000000 put the bar at a
							// quarter and the text at 下载进度25%. Because current is a long, 100 *
							// current is computed in long arithmetic before the division.
							mBuilder.setProgress(totle, (int) current, false);
							mBuilder.setContentText("下载进度" + 100 * current / totle + "%");
							nm.notify(0, mBuilder.build());

					}

		});
	}
	/**
	 * Returns true only when the file parses as an archive with at least one signature, its
	 * package name equals this app's, and its signature array equals this app's element by
	 * element, in order. Every other case gives false, including a failed lookup of this app.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 安装APK
	 */
	private void installAPK(File t) {
		// Opening the file Uri with the package-archive MIME type hands the file to the system
		// installer.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(t),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
}
