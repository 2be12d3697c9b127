package com.teltenex.couldwifi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenex.couldwifi.common.MyApplication;
import com.sun.net.httpserver.HttpServer;
import com.teltenex.couldwifi.utils.MD5Util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;

import stubs.server.Server;

/**
 * Base of the tests: the server stand-in runs on the port that surefire's proxy setting names,
 * fresh from its seed for each test, so every request of the app reaches it.
 */
public abstract class ServerSetup {
	protected Server server;
	private HttpServer replacement;

	@Before
	public void startServer() {
		server = Server.start(Integer.getInteger("http.proxyPort"));
	}

	@After
	public void stopServer() {
		server.stop();
		if (replacement != null) {
			replacement.stop(0);
		}
	}

	/** Replaces the server stand-in by a tiny one that answers each request with the body for its path. */
	public void answerWith(java.util.function.Function<String, String> bodyOfPath) throws IOException {
		server.stop();
		if (replacement != null) {
			replacement.stop(0);
		}
		replacement = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
		replacement.createContext("/", ex -> {
			byte[] bytes = bodyOfPath.apply(ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
			ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		replacement.start();
	}

	/**
	 * Stores a login as LoginActivity.initLogin does after the server accepted it (seed accounts:
	 * 13800138000 / 123456 is id 1).
	 */
	public static void storeLogin(String loginname, String password, String userId) {
		MyApplication.getInstance().getSharedPreferences("log", Context.MODE_PRIVATE).edit()
				.putString("userid", userId).putBoolean("logined", true).commit();
		MyApplication.spfUtil.setuserName(loginname);
		MyApplication.spfUtil.setPwd(MD5Util.getMD5(password));
		MyApplication.spfUtil.setuser_id(userId);
		MyApplication.spfUtil.setLogin(true);
		MyApplication.reUserInfo();
	}

	/** Runs the main looper until the condition holds (network replies arrive on other threads). */
	public static boolean waitFor(java.util.function.BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return false;
	}

	/** The first shown view under root whose text equals text, or null. */
	public static TextView findText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
				&& root.isShown()) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the view, or its nearest clickable ancestor, as a tap would. */
	public static void tap(View view) {
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
