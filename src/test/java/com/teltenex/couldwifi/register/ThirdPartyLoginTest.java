/*
 * Tests QQ, WeChat and Weibo login. Before opening the login screen, a test writes a platform user
 * id and avatar URL into the sharesdk_<platform> preferences. Tapping that platform's icon then
 * either logs straight in, when the server links the id to an account, or opens
 * ThreeBindingPhoneAct to bind a phone account. For a phone number with no account, binding goes
 * on to LastLoginActivity to set a password. Helpers from LoginTest open and fill the screens, and
 * logout lets a later openLogin find a logged-out user again.
 */
package com.teltenex.couldwifi.register;

import static com.teltenex.couldwifi.register.LoginTest.account;
import static com.teltenex.couldwifi.register.LoginTest.assertToast;
import static com.teltenex.couldwifi.register.LoginTest.field;
import static com.teltenex.couldwifi.register.LoginTest.next;
import static com.teltenex.couldwifi.register.LoginTest.openLogin;
import static com.teltenex.couldwifi.register.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.teltenex.couldwifi.MainActivity;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.ServerSetup;
import com.teltenex.couldwifi.common.MyApplication;
import com.teltenex.couldwifi.utils.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** QQ, WeChat and Weibo login, with the account the phone holds in ShareSDK's PlatformDb. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends ServerSetup {

	/** The platform account the phone holds (ShareSDK's PlatformDb). */
	static void phoneHolds(String platform, String userId) {
		// commit writes synchronously, so the values are stored before the login screen reads
		// them. The avatar URL ends in the user id plus .png, and a new account later keeps it as
		// head.
		RuntimeEnvironment.getApplication().getSharedPreferences("sharesdk_" + platform, Context.MODE_PRIVATE).edit()
				.putString("userID", userId).putString("icon", "http://img.example.com/" + userId + ".png").commit();
	}

	/** Taps the icon and waits for the activity the answer opens. */
	static Intent tapIcon(LoginActivity login, int icon) {
		tap(login.findViewById(icon));
		// The platform answers off the main thread, so the test polls. peekNextStartedActivity
		// leaves the intent queued for a later next() or assertLoggedIn, and the one-element array
		// passes the intent out of the lambda.
		Intent[] started = new Intent[1];
		assertTrue(waitFor(() -> (started[0] = shadowOf(login).peekNextStartedActivity()) != null));
		return started[0];
	}

	static void logout() {
		// Clears the stored user info and has MyApplication reload its user state, so the next
		// openLogin shows the logged-out 我 tab.
		MyApplication.spfUtil.clearInfo();
		MyApplication.reUserInfo();
	}

	static void assertLoggedIn(Activity a, String userId, String loginname) {
		// Waits for the screen to finish, then takes the intent it started, which must be
		// MainActivity. Finally it checks the user id and name in memory and the id in the log
		// preferences.
		assertTrue(waitFor(a::isFinishing));
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(MyApplication.login);
		assertEquals(userId, MyApplication.userId);
		assertEquals(loginname, MyApplication.spfUtil.getuserName());
		assertEquals(userId, a.getSharedPreferences("log", Context.MODE_PRIVATE).getString("userid", null));
	}

	@Test
	public void boundQqWechatAndWeiboLogStraightIn() {
		// The server links qq-1001 to user 2, so the tap logs straight in.
		phoneHolds("QQ", "qq-1001");
		LoginActivity login = openLogin();
		tapIcon(login, R.id.iv_qq);
		assertLoggedIn(login, "2", "13900139000");

		phoneHolds("Wechat", "wx-2001"); // bound as a WeChat id, not a Weibo one
		logout();
		login = openLogin();
		tapIcon(login, R.id.iv_chat);
		assertLoggedIn(login, "2", "13900139000");

		phoneHolds("SinaWeibo", "wb-3001");
		logout();
		login = openLogin();
		tapIcon(login, R.id.sina);
		assertLoggedIn(login, "2", "13900139000");
	}

	@Test
	public void noPlatformAccountLeavesTheLoginScreen() {
		LoginActivity login = openLogin();
		// No sharesdk preferences were written, so none of the three icons yields an account.
		for (int icon : new int[] {R.id.iv_qq, R.id.iv_chat, R.id.sina}) {
			tap(login.findViewById(icon));
		}
		long end = System.currentTimeMillis() + 500; // the platforms answer off the main thread
		// waitFor serves only as a 500 ms pause, and its result is ignored. After it, no screen
		// may have been started.
		waitFor(() -> System.currentTimeMillis() > end);
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		assertFalse(MyApplication.login);
	}

	@Test
	public void unboundQqBindsAnExistingPhoneAccount() {
		phoneHolds("QQ", "qq-7");
		LoginActivity login = openLogin();
		// qq-7 is not linked yet. A toast says so, and the binding screen opens with the platform
		// id in the SID extra.
		Intent bind = tapIcon(login, R.id.iv_qq);
		assertToast("该账号尚未绑定手机号");
		ThreeBindingPhoneAct three = next(login, ThreeBindingPhoneAct.class);
		assertEquals("qq-7", bind.getStringExtra("SID"));
		// An empty account is refused. An existing account is bound to the QQ id and logged in,
		// which also closes the login screen.
		tap(three.findViewById(R.id.btn_thrid));
		assertToast("请输入账号");
		type(three, R.id.et_thrid, "13800138000");
		tap(three.findViewById(R.id.btn_thrid));
		assertLoggedIn(three, "1", "13800138000");
		assertTrue(login.isFinishing());

		logout();
		login = openLogin();
		tapIcon(login, R.id.iv_qq); // bound now
		assertLoggedIn(login, "1", "13800138000");
	}

	@Test
	public void unboundWechatSetsAPasswordForANewAccount() {
		phoneHolds("Wechat", "wx-9");
		LoginActivity login = openLogin();
		tapIcon(login, R.id.iv_chat);
		ThreeBindingPhoneAct three = next(login, ThreeBindingPhoneAct.class);
		// A phone number with no account leads on to LastLoginActivity, where the user chooses a
		// password.
		type(three, R.id.et_thrid, "18600000000");
		tap(three.findViewById(R.id.btn_thrid));
		assertTrue(waitFor(() -> shadowOf(three).peekNextStartedActivity() != null));
		LastLoginActivity last = next(three, LastLoginActivity.class);
		// An empty password is refused. Then the new account is created as user 4, and all earlier
		// screens finish.
		tap(last.findViewById(R.id.btn_last));
		assertToast("请输入密码");
		type(last, R.id.et_last, "pass1234");
		tap(last.findViewById(R.id.btn_last));
		assertLoggedIn(last, "4", "18600000000");
		assertToast("绑定成功");
		assertTrue(login.isFinishing());
		assertTrue(three.isFinishing());
		Object created = account(server, "18600000000");
		// The server keeps the MD5 of the password, and keeps the platform avatar as head.
		assertEquals(MD5Util.getMD5("pass1234"), field(created, "password"));
		assertEquals("http://img.example.com/wx-9.png", field(created, "head"));

		logout();
		login = openLogin();
		tapIcon(login, R.id.iv_chat); // bound now
		assertLoggedIn(login, "4", "18600000000");
	}
}
