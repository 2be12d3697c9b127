/*
 * Tests the update check that runs when MainActivity starts and again from the version row on the
 * my tab. installed() rewrites the installed versionName in Robolectric's package manager, which
 * decides whether the server's release counts as newer. The tests then follow the dialog, the
 * progress notification posted under id 0, the downloaded file and the toasts that report the
 * outcome. Any server reply can be replaced through answerWith from ServerSetup.
 */
package com.teltenex.couldwifi.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.teltenex.couldwifi.MainActivity;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** Version check at start and from 我 → 版本检查. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest extends ServerSetup {

	/**
	 * Changes the versionName Robolectric reports for this package. It must be set before the
	 * check reads it: before launch, or before tapping the version row.
	 */
	private static void installed(String versionName) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
	}

	private static MainActivity launch(int tab) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", tab);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * Returns the notification posted under id 0, or null when none has been posted. The cancel
	 * path relies on that null.
	 */
	private static Notification progress() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification(0);
	}

	/**
	 * With the default installed version, the start-up check must toast "当前已是最新版本" and show no
	 * dialog.
	 */
	@Test
	public void newestReleaseIsCurrent() {
		launch(0);
		assertTrue(waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void olderVersionAtStartDownloadsThenFailsTheSignatureCheck() {
		// At version 1.1 the start-up dialog offers the update. Confirming it dismisses the dialog
		// and posts a progress notification with a small icon. The download must reach 100% and
		// leave a 20480-byte file, yet end with "下载失败" and start no install activity.
		installed("1.1");
		launch(0);
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检查有新版本,是否更新！", shadowOf(dialog).getMessage().toString());
		tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertFalse(dialog.isShowing());
		Notification n = progress();
		assertNotNull(n);
		assertNotNull("Android refuses a notification without a small icon", n.getSmallIcon());
		assertTrue(waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("下载进度100%", shadowOf(progress()).getContentText().toString());
		File apk = new File(Environment.getExternalStorageDirectory(), "云上无线WiFi.apk");
		assertEquals(20480, apk.length());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void myTabVersionCheckOffersUpdateOrCancels() {
		MainActivity activity = launch(2);
		// The start-up check toasts first, so the test waits for that toast. Afterwards, a count
		// of 2 identifies the toast produced by the tap.
		assertTrue(waitFor(() -> ShadowToast.shownToastCount() > 0));
		tapVersion(activity);
		assertTrue(waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())
				&& ShadowToast.shownToastCount() == 2));

		// Once the version is set to 1.0, the tap shows the support library's AlertDialog, a
		// different class from the start-up dialog. Its negative button closes it without posting
		// a notification.
		installed("1.0");
		tapVersion(activity);
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
		android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(dialog.isShowing());
		assertNull(progress());

		tapVersion(activity);
		// Waits for a new dialog instance, so the cancelled one cannot be mistaken for the fresh
		// offer.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != dialog));
		tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
				.getButton(DialogInterface.BUTTON_POSITIVE));
		assertNotNull(progress());
		assertTrue(waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("下载进度100%", shadowOf(progress()).getContentText().toString());
	}

	@Test
	public void anEmptyReplyIsAFailedCheck() throws IOException {
		// The version request gets an empty body and every other path gets success false. The
		// check must then toast "服务器连接失败" and show no dialog.
		answerWith(path -> path.endsWith("/updateSysVersion.do") ? "" : "{\"success\":false,\"message\":\"\"}");
		tapVersion(launch(2));
		assertTrue(waitFor(() -> "服务器连接失败".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(ShadowDialog.getLatestDialog());
	}

	/**
	 * rl_version is the version row on the my tab.
	 */
	private void tapVersion(MainActivity activity) {
		tap(activity.findViewById(R.id.rl_version));
	}
}
