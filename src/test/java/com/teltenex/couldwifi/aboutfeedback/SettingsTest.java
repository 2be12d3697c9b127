/*
 * Covers three screens opened from rows of the 我 tab through openFromMy. openFromMy stores a
 * login, starts MainActivity on that tab, taps the row and follows the started intent. The
 * password test walks each validation toast before a valid change, then checks the app's cleared
 * login and the hash the server keeps. The feedback test checks the empty-text toast and what the
 * server recorded. The about test checks the server's texts and how the expanding rows toggle.
 */
package com.teltenex.couldwifi.aboutfeedback;

import static com.teltenex.couldwifi.register.LoginTest.account;
import static com.teltenex.couldwifi.register.LoginTest.assertToast;
import static com.teltenex.couldwifi.register.LoginTest.field;
import static com.teltenex.couldwifi.register.LoginTest.next;
import static com.teltenex.couldwifi.register.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.couldwifi.MainActivity;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.ServerSetup;
import com.teltenex.couldwifi.common.MyApplication;
import com.teltenex.couldwifi.utils.MD5Util;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Change password, feedback and about: rows of the 我 tab, logged in as 13800138000. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerSetup {

	/** Taps the 我 tab's row and builds the screen it opens. */
	static <T extends Activity> T openFromMy(int row, Class<T> cls) {
		// The login is stored first. When nobody is logged in, the change and feedback rows lead
		// to login instead, as MyFragmentTest shows.
		storeLogin("13800138000", "123456", "1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", 2)).setup().get();
		tap(main.findViewById(row));
		return next(main, cls);
	}

	@Test
	public void changePasswordChecksFieldsThenClearsTheLogin() {
		FixPasswordActivity fix = openFromMy(R.id.rl_change, FixPasswordActivity.class);
		// Each row holds the old password, the new one, the confirmation and the expected toast.
		// Each row passes the checks of the rows before it. For example, the fourth fills every
		// field but gives a five-character old password, and the last passes every length and
		// match check but gives a wrong old password.
		String[][] cases = {{"", "", "", "请输入旧密码"}, {"123456", "", "", "请输入新密码"},
				{"123456", "newpass1", "", "请输入确认密码"}, {"12345", "newpass1", "newpass1", "旧密码位数不正确"},
				{"123456", "newpass1newpass1x", "newpass1", "新密码位数不正确"}, {"123456", "newpass1", "newp", "确认的密码位数不正确"},
				{"123456", "newpass1", "newpass2", "您输入的两次密码不一致"}, {"654321", "newpass1", "newpass1", "原密码错误"}};
		for (String[] c : cases) {
			type(fix, R.id.et_oldpassword, c[0]);
			type(fix, R.id.et_newpassword, c[1]);
			type(fix, R.id.et_okpassword, c[2]);
			tap(fix.findViewById(R.id.tv_tj_change_password));
			assertToast(c[3]);
		}
		// None of the failing cases may close the screen.
		assertFalse(fix.isFinishing());

		// The new and confirmation fields still hold newpass1 from the last case, so only the old
		// password is typed again.
		type(fix, R.id.et_oldpassword, "123456");
		tap(fix.findViewById(R.id.tv_tj_change_password));
		// The change goes through the server, so the screen finishes on a later looper turn.
		// waitFor polls for it.
		assertTrue(waitFor(fix::isFinishing));
		assertToast("修改密码成功");
		// the login the app reads is gone, so the user logs in again with the new password
		assertFalse(MyApplication.spfUtil.getLogin());
		assertNull(MyApplication.spfUtil.getPwd());
		assertFalse(MyApplication.login);
		assertEquals("", MyApplication.userId);
		// The server now holds the lower-case MD5 hex of the new password, the same form
		// storeLogin saves locally.
		assertEquals(MD5Util.getMD5("newpass1"), field(account(server, "13800138000"), "password"));
	}

	@Test
	public void feedbackIsSentAndTheScreenCloses() {
		FeedBackActivity feed = openFromMy(R.id.rl_feedback, FeedBackActivity.class);
		tap(feed.findViewById(R.id.btn_feed));
		assertToast("请输入您的意见");
		type(feed, R.id.et_feed, "地铁站信号弱");
		tap(feed.findViewById(R.id.btn_feed));
		assertTrue(waitFor(feed::isFinishing));
		assertToast("提交成功");
		// Reads the server's recorded suggestions by reflection through its api field. One entry
		// means a single submission, tied to user id 1 and stored as a Long.
		List<?> held = (List<?>) field(field(server, "api"), "suggestions");
		assertEquals(1, held.size());
		assertEquals("地铁站信号弱", ((Map<?, ?>) held.get(0)).get("content"));
		assertEquals(1L, ((Map<?, ?>) held.get(0)).get("userId"));
	}

	@Test
	public void aboutShowsTheServersTextsAndRowsToggle() {
		AboutOurActivity about = openFromMy(R.id.rl_aboutour, AboutOurActivity.class);
		TextView funct = about.findViewById(R.id.tv_funct);
		// The texts arrive from the server, so the test waits for the first one before checking
		// the second.
		assertTrue(waitFor(() -> funct.getText().toString().startsWith("城市无线WiFi：一键连接全城免费热点")));
		assertTrue(((TextView) about.findViewById(R.id.tv_com)).getText().toString().startsWith("本服务由城市广电网络公司建设运营"));
		View function = about.findViewById(R.id.rl_fuction), company = about.findViewById(R.id.rl_company);
		ImageView ourArrow = about.findViewById(R.id.iv_our), aboutArrow = about.findViewById(R.id.iv_about);
		assertEquals(View.GONE, function.getVisibility());

		tap(about.findViewById(R.id.rl_our));
		assertEquals(View.VISIBLE, function.getVisibility());
		// Each arrow is identified by the resource it was created from: down while its row is
		// open, jiantou while it is closed.
		assertEquals(R.mipmap.down, shadowOf(ourArrow.getDrawable()).getCreatedFromResId());
		tap(about.findViewById(R.id.rl_our));
		assertEquals(View.GONE, function.getVisibility());
		assertEquals(R.mipmap.jiantou, shadowOf(ourArrow.getDrawable()).getCreatedFromResId());
		// each row has its own state: with 功能介绍 open, the first tap on 公司简介 opens it
		tap(about.findViewById(R.id.rl_our));
		tap(about.findViewById(R.id.rl_about));
		assertEquals(View.VISIBLE, function.getVisibility());
		assertEquals(View.VISIBLE, company.getVisibility());
		assertEquals(R.mipmap.down, shadowOf(aboutArrow.getDrawable()).getCreatedFromResId());

		// a screen opened again starts with both rows closed, and a first tap opens a row
		AboutOurActivity again = Robolectric.buildActivity(AboutOurActivity.class).setup().get();
		tap(again.findViewById(R.id.rl_our));
		assertEquals(View.VISIBLE, again.findViewById(R.id.rl_fuction).getVisibility());
		// The tap on rl_our leaves the company section hidden, so one row's tap does not open the
		// other.
		assertEquals(View.GONE, again.findViewById(R.id.rl_company).getVisibility());
	}
}
