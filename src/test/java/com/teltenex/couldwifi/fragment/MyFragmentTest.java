/*
 * Exercises the 我 tab of MainActivity against the test server. It covers profile fields filled
 * from server replies, a reply that arrives after the activity is destroyed, the redirects to
 * login when nobody is logged in, the logout dialog, and avatar changes from the gallery or camera
 * through SelectPicPopupWindow. No other activity really runs: the tests read Robolectric's record
 * of started intents and pass results back by hand with receiveResult. Server state is read by
 * reflection through LoginTest.account and field.
 */
package com.teltenex.couldwifi.fragment;

import static com.teltenex.couldwifi.register.LoginTest.account;
import static com.teltenex.couldwifi.register.LoginTest.assertToast;
import static com.teltenex.couldwifi.register.LoginTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.couldwifi.MainActivity;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.ServerSetup;
import com.teltenex.couldwifi.camera.SelectPicPopupWindow;
import com.teltenex.couldwifi.common.MyApplication;
import com.teltenex.couldwifi.common.URL;
import com.teltenex.couldwifi.register.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Profile, avatar, logout and the logged-out redirects of the 我 tab. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends ServerSetup {
	/**
	 * openMy sets both fields. JUnit creates a new instance for each test, so they never carry
	 * over between tests.
	 */
	MainActivity main;
	View my;

	/** The app on its 我 tab (the "id" extra MainActivity reads). */
	View openMy() {
		main = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", 2)).setup().get();
		// Keeps MyFragment's root view. If no MyFragment is found, my stays null and the later
		// findViewById calls throw.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MyFragment) {
				my = f.getView();
			}
		}
		return my;
	}

	static int shownWidth(ImageView v) {
		Drawable d = v.getDrawable();
		// Returns the width of the shown bitmap, or -1 when the drawable is not a BitmapDrawable.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
	}

	@Test
	public void profileShowsNameAvatarAndVersionFromTheServer() {
		storeLogin("15000150000", "wifi2016", "3");
		MyApplication.spfUtil.setuserName("stored name"); // shown until the server's loginname arrives
		openMy();
		TextView name = my.findViewById(R.id.tv_user);
		// The version and the name are awaited separately, so either reply may arrive first.
		assertTrue(waitFor(() -> "1.2.1".equals(((TextView) my.findViewById(R.id.tv_num)).getText().toString())));
		assertTrue(waitFor(() -> "15000150000".equals(name.getText().toString())));
		assertTrue(waitFor(() -> shownWidth(my.findViewById(R.id.iv_user)) == 96)); // avatar1.png, 96 px
	}

	/** Back on the 我 tab before the profile arrives (here every reply waits until the user left). */
	@Test
	public void aProfileAfterLeavingIsDropped() throws IOException {
		storeLogin("15000150000", "wifi2016", "3");
		CountDownLatch left = new CountDownLatch(1);
		// answerWith stops the seeded server and serves this lambda on the same port. Only
		// loadIndexMessage.do gets a profile body; every other path gets an empty JSON object.
		answerWith(path -> {
			try {
				left.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			return path.endsWith("/loadIndexMessage.do")
					? "{\"success\":true,\"object\":{\"loginname\":\"15000150000\",\"isDefaultHead\":1}}" : "{}";
		});
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", 2)).setup();
		// finish and then the full pause, stop and destroy sequence tear the fragment down before
		// any reply is released.
		c.get().finish();
		c.pause().stop().destroy();
		// Releasing the latch lets the blocked handler threads send their replies.
		left.countDown();
		// There is no condition to wait for, so waitFor just idles the looper for about a second.
		// The test fails only if handling the late replies throws.
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end); // the replies reach the main thread
	}

	@Test
	public void loggedOutItemsOpenLogin() {
		openMy();
		TextView name = my.findViewById(R.id.tv_user);
		assertEquals("去登录", name.getText().toString());
		// getNextStartedActivity removes the intent it returns, so each check below sees only the
		// intent from its own tap.
		tap(name);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// With no login, each of these views (iv_user, rl_hostory, rl_change, rl_feedback and
		// btn_out) must start LoginActivity and show the not-logged-in toast.
		for (int id : new int[] {R.id.iv_user, R.id.rl_hostory, R.id.rl_change, R.id.rl_feedback, R.id.btn_out}) {
			tap(my.findViewById(id));
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
			assertToast("您还未登录，请登录");
		}
	}

	@Test
	public void logoutDialogClosesOrClearsTheLogin() {
		storeLogin("13800138000", "123456", "1");
		openMy();
		tap(my.findViewById(R.id.btn_out));
		// getLatestDialog returns the dialog shown most recently, so it is fetched again after the
		// second logout tap.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(findText(dialog.getWindow().getDecorView(), "确定要退出当前账号吗？"));
		// iv_mark closes the dialog and keeps the login; btn_mark, used below, logs out.
		tap(dialog.findViewById(R.id.iv_mark));
		assertFalse(dialog.isShowing());
		assertTrue(MyApplication.login);

		tap(my.findViewById(R.id.btn_out));
		dialog = ShadowDialog.getLatestDialog();
		tap(dialog.findViewById(R.id.btn_mark));
		assertFalse(MyApplication.login);
		assertEquals("", MyApplication.userId);
		assertNull(MyApplication.spfUtil.getuserName());
		Intent restart = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		// The flags must equal exactly NEW_TASK plus CLEAR_TASK, so the restart clears the old
		// task.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
	}

	/** 我 avatar → SelectPicPopupWindow → the button → the picker's answer handed back to MyFragment. */
	SelectPicPopupWindow choose(int button, Intent picture) {
		// Tapping the avatar while logged in starts SelectPicPopupWindow for a result. The popup
		// is then built from that same intent.
		tap(my.findViewById(R.id.iv_user));
		IntentForResult select = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(SelectPicPopupWindow.class.getName(), select.intent.getComponent().getClassName());
		SelectPicPopupWindow popup = Robolectric.buildActivity(SelectPicPopupWindow.class, select.intent).setup().get();
		for (String text : new String[] {"拍照", "从相册选择", "取消"}) {
			assertNotNull(text, findText(popup.getWindow().getDecorView(), text));
		}
		tap(popup.findViewById(button));
		// A null picture skips the picker, as for cancel. Otherwise the popup must have started
		// the camera or gallery action that matches the button, and it receives the picture with
		// RESULT_OK.
		if (picture != null) {
			IntentForResult picker = shadowOf(popup).getNextStartedActivityForResult();
			assertEquals(button == R.id.btn_take_photo ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK,
					picker.intent.getAction());
			shadowOf(popup).receiveResult(picker.intent, Activity.RESULT_OK, picture);
		}
		// Each choice must finish the popup. Its result code and data are then passed to
		// MainActivity as the answer to the original request.
		assertTrue(popup.isFinishing());
		shadowOf(main).receiveResult(select.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
		return popup;
	}

	/** The avatar was uploaded, saved for user 1 and shown; loadIndexMessage now answers with it. */
	void assertNewAvatar(Drawable before) {
		Object user = account(server, "13800138000");
		// The upload runs in the background, and the server's account gets a head value once it is
		// saved.
		assertTrue(waitFor(() -> field(user, "head") != null));
		Drawable shown = ((ImageView) my.findViewById(R.id.iv_user)).getDrawable();
		// Compares by identity with the drawable captured before the choice, so the avatar must
		// have been replaced by a new drawable.
		assertTrue(shown != before && shown instanceof BitmapDrawable);
		String[] reply = new String[1];
		// Queries the MYFRAGMENT endpoint for user 1 directly, outside the app, so the check
		// covers what the server stored as well as what the screen shows.
		OkHttpUtils.post().url(URL.MYFRAGMENT).addParams("userId", "1").build().execute(new StringCallback() {
			// onError leaves reply[0] null, so a failed request shows up as waitFor timing out.
			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public void onResponse(String response) {
				reply[0] = response;
			}
		});
		assertTrue(waitFor(() -> reply[0] != null));
		assertTrue(reply[0], reply[0].contains("\"isDefaultHead\":0") && reply[0].contains((String) field(user, "head")));
	}

	@Test
	public void galleryPictureBecomesTheAvatar() {
		storeLogin("13800138000", "123456", "1");
		openMy();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 40x30 PNG, so the app can decode what it reads from the content URI registered
		// below.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The shadow content resolver serves these bytes for the URI that the gallery result
		// carries.
		shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		Drawable before = ((ImageView) my.findViewById(R.id.iv_user)).getDrawable();
		choose(R.id.btn_pick_photo, new Intent().setData(uri));
		assertNewAvatar(before);
	}

	@Test
	public void cameraPictureBecomesTheAvatarCancelOrNoThumbnailChangesNothing() {
		storeLogin("13800138000", "123456", "1");
		openMy();
		// After cancel no picker runs, and the popup reports RESULT_CANCELED.
		SelectPicPopupWindow popup = choose(R.id.btn_cancel, null);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(popup).getResultCode());
		// A camera reply with only EXTRA_OUTPUT and no data bitmap must not upload anything, so
		// head stays null.
		choose(R.id.btn_take_photo, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///sdcard/p.jpg")));
		assertNull(field(account(server, "13800138000"), "head"));

		Bitmap photo = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		Drawable before = ((ImageView) my.findViewById(R.id.iv_user)).getDrawable();
		// The bitmap in the data extra becomes the avatar; its 50 px width is then checked on
		// screen.
		choose(R.id.btn_take_photo, new Intent().putExtra("data", photo));
		assertNewAvatar(before);
		assertEquals(50, shownWidth(my.findViewById(R.id.iv_user)));
	}
}
