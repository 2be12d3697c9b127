/*
 * Activity that shows a page in a WebView, taking its address and title from the intent extras
 * "url" and "title". A loading dialog is shown at creation and closed when progress reaches 100,
 * when saved state is restored, or when the activity is destroyed. The chrome client stores any
 * fullscreen custom view in myView and myCallBack. The title's back button, the back key and
 * onBackPressed each check that field first: they leave the fullscreen view if one is held, and
 * otherwise close the activity. WebView history is saved into the instance bundle and restored in
 * onCreate.
 */
package com.teltenex.couldwifi.common.Web;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.Titlefragment;
import com.teltenex.couldwifi.common.dialog.MyDialog;

/**
 * 加载html界面的基类
 * 
 */
public class WebviewAty extends FragmentActivity {

	private WebView mwv;

	private WebChromeClient chromeClient = null;// 视频播放
	/** 视频播放全屏View */
	private View myView = null;
	/** 视频播放全屏View回调接口 */
	private WebChromeClient.CustomViewCallback myCallBack = null;


	private Dialog dialog;
	/** 顶部标题Fragment */
	private Titlefragment titleFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is built before the layout is set and must exist for the rest of the
		// lifecycle, because onProgressChanged, the restore branch and onDestroy all use it.
		dialog=MyDialog.creatDialog(WebviewAty.this,"加载中...");
		dialog.show();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.activity_webview);

		mwv = (WebView) findViewById(R.id.webview);
		
		// /////////////封装的共用的titlefragment
		titleFragment = (Titlefragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title);
		
		// titleFragment is looked up by id in activity_webview. If the layout lacks that fragment,
		// the lookup returns null and this call throws.
		titleFragment.setTitleText(getIntent().getStringExtra("title"));

		titleFragment.setLeftImage(R.mipmap.back);
		titleFragment.setLeftOnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// While a fullscreen custom view is held, the left button only hides that view; it
				// closes the activity only when nothing is held.
				if (myView == null) {
					finish();
				} else {
					chromeClient.onHideCustomView();
				}
				
			}
		});


		mwv.getSettings().setJavaScriptEnabled(true);
		// Below 4.2 a page's script reaches every public method of the object through reflection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// The activity itself is exposed to page script under the name "android".
			mwv.addJavascriptInterface(this,"android");
		}
		// 开启Java方法与JS 交互接口
		mwv.getSettings().setPluginState(WebSettings.PluginState.ON);
		// 打开 js代码
		mwv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mwv.getSettings().setAllowFileAccess(true);
		// 支持本地文件
		mwv.getSettings().setDefaultTextEncodingName("UTF-8");
		mwv.getSettings().setLoadWithOverviewMode(true);
		mwv.getSettings().setUseWideViewPort(true);
		// getDir creates the private "database" directory if it is absent. Its path is then used
		// for geolocation storage.
		String dir = getApplicationContext().getDir("database",Context.MODE_PRIVATE).getPath();
		
		mwv.getSettings().setGeolocationDatabasePath(dir);
		mwv.getSettings().setGeolocationEnabled(true);
		mwv.getSettings().setDatabaseEnabled(true);
		mwv.getSettings().setDomStorageEnabled(true);
		// 启用HTML5 的localStorage
		mwv.setWebViewClient(new WebViewClient());
		// This first client is replaced at the second setWebChromeClient call below, which also
		// reassigns chromeClient. After onCreate, the field refers to the instance actually in
		// use.
		chromeClient = new MyChromeClient();
		mwv.setWebChromeClient(chromeClient);
		mwv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mwv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mwv.setHorizontalScrollBarEnabled(false);
		mwv.setVerticalScrollBarEnabled(false);
		// /////设置壳WebView的userAgent///////////
		String USER_AGENT_STRING = mwv.getSettings().getUserAgentString()+ " Rong/2.0";
		// The default agent string is kept, and only a suffix token is appended.
		mwv.getSettings().setUserAgentString(USER_AGENT_STRING);
		// ///////////////////////////////////////////
		mwv.getSettings().setSupportZoom(false);
		// When the activity is recreated, restoreState then applies the saved history. The dialog
		// is cancelled right away instead of waiting for a progress callback.
		mwv.loadUrl(getIntent().getStringExtra("url"));
		if (savedInstanceState != null) {
			mwv.restoreState(savedInstanceState);
			dialog.cancel();
		}

		// Assigning inside the call keeps chromeClient and the installed client the same object.
		// The hide calls in the back handlers rely on this.
		mwv.setWebChromeClient(chromeClient = new MyChromeClient() {
			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
														   GeolocationPermissions.Callback callback) {
				// Every origin is granted location without a prompt. The false argument means the
				// grant is not remembered.
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				Log.i("====newProgress", "\n" + newProgress);
				// Only a value of exactly 100 closes the dialog. Cancelling a dialog that is
				// already closed does nothing.
				if (newProgress == 100) {
					dialog.cancel();
				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwarding the lifecycle lets the WebView resume and pause its own work, such as media,
		// together with the activity.
		mwv.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// ///////////////视频播放WebView暂停////////////////
		mwv.onPause();
	}

	@Override
	public void onBackPressed() {
		// ///////////当前视图是视频全屏时，退出视频全屏///////////
		if (myView == null) {
			super.onBackPressed();
		} else {
			chromeClient.onHideCustomView();
		}
	}

	// 设置回退，覆盖默认的后退
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finishing or hiding the fullscreen view, the event still goes to super. The
		// returned value therefore comes from the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// ///当前视图是视频全屏时，退出视频全屏并返回////////
			if (myView == null) {
				finish();
			} else {
				chromeClient.onHideCustomView();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/* 用于子类重写中保存当前状态 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving into the same bundle is what lets onCreate call restoreState on recreation.
		mwv.saveState(outState);
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super so its window is not still attached when the
		// activity goes away.
		dialog.dismiss();
		super.onDestroy();
	}

	public class MyChromeClient extends WebChromeClient {

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Only one custom view is held at a time. A second request is refused by telling its
			// callback that it is already hidden.
			if (myView != null) {
				callback.onCustomViewHidden();
				return;
			}

			myView = view;

			myCallBack = callback;
		}

		@Override
		public void onHideCustomView() {
			// This does nothing when no view is held. Otherwise myView is cleared before the
			// callback fires, so later back presses close the activity.
			if (myView != null) {
				myView = null;
				myCallBack.onCustomViewHidden();
			}
		}

		@Override
		public void onRequestFocus(WebView view) {
			super.onRequestFocus(view);
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage cmsg) {
			// Page console output is logged with its source and line, then passed on to the
			// default handling.
			Log.d("ZR", cmsg.message() + " at " + cmsg.sourceId() + ":"
					+ cmsg.lineNumber());
			return super.onConsoleMessage(cmsg);
		}

	}

	public class MyWebviewCient extends WebViewClient {

		@Override
		// 在当前WebView中加载跳转的链接
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link here and returning true keeps navigation inside this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@SuppressLint("NewApi")
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			return super.shouldInterceptRequest(view, url);
		}

	}

	/**
	 * mwv is assigned in onCreate, so this must not be called before that. Objects added this way
	 * are seen by pages loaded after the call.
	 */
	public void addJavaScriptMap(Object obj,String objName){
		mwv.addJavascriptInterface(obj, objName);
	}
}
