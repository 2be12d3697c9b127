/*
 * Exercises login, registration and password reset against the ServerSetup server. Each test
 * starts from MainActivity, opened with the id extra set to 2, and taps the login prompt. Each
 * flow fills EditTexts, taps a button, and polls for a toast or for the activity to finish. On
 * success, a test checks the static login state in MyApplication, the "log" shared preferences,
 * and, through reflection, the account the server stored, including the device id as phoneKey. The
 * static helpers here are also imported by ThirdPartyLoginTest.
 */
package com.teltenex.couldwifi.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.teltenex.couldwifi.MainActivity;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.ServerSetup;
import com.teltenex.couldwifi.aboutfeedback.ForgetPasswordActivity;
import com.teltenex.couldwifi.common.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, register and reset password: from the 我 tab's 去登录 to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerSetup {
	/**
	 * The device id the phone reports. Successful logins and registrations are expected to store
	 * it on the server account as phoneKey.
	 */
	public static final String IMEI = "864590031234567";

	/**
	 * Runs before each test: it grants READ_PHONE_STATE so the device id can be read, then sets
	 * that id on the shadow TelephonyManager.
	 */
	@Before
	public void phone() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
	}

	/** The login screen as a logged-out user reaches it: 我 tab → 去登录. */
	public static LoginActivity openLogin() {
		// With id 2 the 我 tab shows, and a logged-out user finds the 去登录 text inside tv_user.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", 2)).setup().get();
		tap(findText(main.findViewById(R.id.tv_user), "去登录"));
		return next(main, LoginActivity.class);
	}

	/** Builds the activity that from started last, checking its class. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Takes the next intent from the shadow's queue of started activities, so each call sees
		// the following launch. It fails if the class differs.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * The reply arrives later, so callers poll with assertToast or waitFor.
	 */
	public static void login(LoginActivity login, String name, String password) {
		type(login, R.id.et_login, name);
		type(login, R.id.et_login1, password);
		tap(login.findViewById(R.id.btn_login));
	}

	/** A field of the server stand-in's state (its accounts, bindings...), read as a test looks in. */
	public static Object field(Object o, String name) {
		try {
			// getDeclaredField looks only at the object's own class, not its superclasses. Any
			// reflection failure becomes an AssertionError that fails the test.
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The server's account of that login name, or null. */
	public static Object account(stubs.server.Server server, String loginname) {
		// Walks server.api.seed.accounts and returns the first account whose loginname equals the
		// given name.
		for (Object a : (java.util.List<?>) field(field(field(server, "api"), "seed"), "accounts")) {
			if (loginname.equals(field(a, "loginname"))) {
				return a;
			}
		}
		return null;
	}

	public static void assertToast(String text) {
		// Polls until the latest toast has this text. The message names the expected text if the
		// wait gives up.
		assertTrue("toast " + text, waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void loginStoresTheLoginAndOpensMain() {
		LoginActivity login = openLogin();
		// Account 13800138000 with password 123456 is user 1. The id must show up both in
		// MyApplication and in the log preferences.
		login(login, "13800138000", "123456");
		assertTrue(waitFor(login::isFinishing));
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(MyApplication.login);
		assertEquals("1", MyApplication.userId);
		assertEquals("13800138000", MyApplication.spfUtil.getuserName());
		SharedPreferences log = login.getSharedPreferences("log", Context.MODE_PRIVATE);
		assertEquals("1", log.getString("userid", null));
		assertTrue(log.getBoolean("logined", false));
		assertEquals(IMEI, field(account(server, "13800138000"), "phoneKey"));
	}

	@Test
	public void loginChecksFieldsAndShowsTheServersRefusal() {
		LoginActivity login = openLogin();
		// Checks run in order: empty name, then empty password, then the server's refusal of a
		// wrong password. None of them opens a screen or logs in.
		login(login, "", "123456");
		assertToast("请输入账号");
		login(login, "13800138000", "");
		assertToast("请输入密码");
		login(login, "13800138000", "654321");
		assertToast("密码错误");
		assertFalse(login.isFinishing());
		assertFalse(MyApplication.login);
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void registerChecksFieldsAndAgreementThenLogsIn() {
		LoginActivity login = openLogin();
		// The name typed on the login screen is carried into the register screen's first field.
		type(login, R.id.et_login, "18600000000");
		tap(login.findViewById(R.id.btn_loginnow));
		RegisterActivity reg = next(login, RegisterActivity.class);
		assertEquals("18600000000", ((EditText) reg.findViewById(R.id.et_reg)).getText().toString());
		// Each row holds the account, password, confirmation and expected toast. Because the
		// checks run in this order, each row fills just enough fields to pass the earlier checks.
		String[][] cases = {{"", "", "", "请输入账号"}, {"18600000000", "", "", "请输入密码"},
				{"18600000000", "pass1234", "", "请再次确认密码"}, {"18600000000", "pass1234", "pass12345", "两次输入的密码不一致"},
				{"18600000000", "pass1234", "pass1234", "请阅读用户协议"}};
		for (String[] c : cases) {
			type(reg, R.id.et_reg, c[0]);
			type(reg, R.id.et_reg1, c[1]);
			type(reg, R.id.et_reg2, c[2]);
			tap(reg.findViewById(R.id.btn_register));
			assertToast(c[3]);
		}
		// btn_check toggles agreement, so two taps leave it unchecked. Resetting the toasts keeps
		// the next assertion from passing on the identical earlier toast.
		tap(reg.findViewById(R.id.btn_check)); // agreed
		tap(reg.findViewById(R.id.btn_check)); // not agreed again
		ShadowToast.reset();
		tap(reg.findViewById(R.id.btn_register));
		assertToast("请阅读用户协议");
		// Agreement is on now. A name the server already holds is refused, and the screen stays
		// open.
		tap(reg.findViewById(R.id.btn_check));
		type(reg, R.id.et_reg, "13800138000");
		tap(reg.findViewById(R.id.btn_register));
		assertToast("该账号已被注册");
		assertFalse(reg.isFinishing());

		// A new name registers, closes both the register and login screens, and logs in as the
		// next id, 4.
		type(reg, R.id.et_reg, "18600000000");
		tap(reg.findViewById(R.id.btn_register));
		assertTrue(waitFor(reg::isFinishing));
		assertToast("注册成功");
		assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertTrue(MyApplication.login);
		assertEquals("4", MyApplication.userId);
		assertEquals(IMEI, field(account(server, "18600000000"), "phoneKey"));
	}

	@Test
	public void forgetPasswordResetsAndTheNewPasswordLogsIn() {
		LoginActivity login = openLogin();
		tap(findText(login.getWindow().getDecorView(), "忘记密码"));
		ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
		// Same pattern as registration. A 5-character password is too short, and an unknown
		// account is refused by the server.
		String[][] cases = {{"", "", "", "请输入账号"}, {"13800138000", "", "", "请输入密码"},
				{"13800138000", "12345", "", "密码位数不正确"}, {"13800138000", "newpass1", "", "请再次输入密码"},
				{"13800138000", "newpass1", "newpass2", "两次密码不一致"}, {"13700000000", "newpass1", "newpass1", "账号不存在"}};
		for (String[] c : cases) {
			type(forget, R.id.et_account, c[0]);
			type(forget, R.id.et_newword, c[1]);
			type(forget, R.id.et_okword, c[2]);
			tap(forget.findViewById(R.id.tv_word));
			assertToast(c[3]);
		}
		// Only the account field changes. Both password fields still hold newpass1 from the last
		// row, so the reset sets the password to newpass1.
		type(forget, R.id.et_account, "13800138000");
		tap(forget.findViewById(R.id.tv_word));
		assertTrue(waitFor(forget::isFinishing));
		assertToast("重置密码成功");

		// The login screen is still open underneath. It now refuses the old password and accepts
		// the new one.
		login(login, "13800138000", "123456");
		assertToast("密码错误");
		login(login, "13800138000", "newpass1");
		assertTrue(waitFor(login::isFinishing));
		assertTrue(MyApplication.login);
	}
}
