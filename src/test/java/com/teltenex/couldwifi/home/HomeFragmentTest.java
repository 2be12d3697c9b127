/*
 * Tests the home tab of MainActivity while the test server runs. It covers the banner ViewPager
 * filled with server pictures and its dot indicator, the avatar link to the 我 tab, and the connect
 * button joining a server-known network found in a WiFi scan. It also covers the speed gauge
 * animation and the plain links. Results are read from Robolectric shadows: started intents,
 * toasts, and the shadow WifiManager's scan results, saved networks and last enabled network. A
 * picture is recognised by the colour of its centre pixel.
 */
package com.teltenex.couldwifi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.couldwifi.MainActivity;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.ServerSetup;
import com.teltenex.couldwifi.common.Web.WebviewAty;
import com.teltenex.couldwifi.meter.ProgressView;
import com.teltenex.couldwifi.news.InformationActivity;
import com.teltenex.couldwifi.news.NewsActivity;
import com.teltenex.couldwifi.register.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Carousel, avatar, 立即连接, speed gauge and home links. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends ServerSetup {

	private MainActivity activity;

	private View home() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// No "id" extra is given, so the activity opens on its default tab. Views are looked up
		// under tab_content.
		return activity.findViewById(R.id.tab_content);
	}

	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Reads the indicator's private int field current by reflection. This throws if the
	 * indicator's class declares no such field.
	 */
	private static int dot(View indicator) throws Exception {
		java.lang.reflect.Field f = indicator.getClass().getDeclaredField("current");
		f.setAccessible(true);
		return f.getInt(indicator);
	}

	private static boolean showsColour(ImageView iv, int colour) {
		if (!(iv.getDrawable() instanceof BitmapDrawable)) {
			return false;
		}
		android.graphics.Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
		// Compares only the centre pixel, including alpha, so the ARGB value must match exactly.
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == colour;
	}

	@Test
	public void carouselShowsServerPicturesWithDotsAndScrolls() throws Exception {
		View home = home();
		// The banner's first child is taken as its ViewPager.
		ViewPager pager = (ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
		View dots = home.findViewById(R.id.indicator);
		assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0
				&& showsColour((ImageView) pager.getChildAt(0), 0xFF1E88E5)));
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(pager.getCurrentItem(), dot(dots));
		// The app's animations move the clock on by themselves, so the turns are counted as they
		// come, not against the clock: each goes to the next page, the last one to the first.
		List<int[]> turns = new ArrayList<>(); // page selected, dot shown
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				try {
					turns.add(new int[] {position, dot(dots)});
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
		});
		int page = pager.getCurrentItem();
		// Moves the main looper's clock on 4 s at a time, at most ten times, and stops once three
		// turns have been recorded.
		for (int i = 0; i < 10 && turns.size() < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		}
		assertTrue(turns.size() >= 3);
		// For example, starting on page 1 the turns must read 2, 0, 1, and each turn's dot must
		// match its page.
		for (int[] turn : turns) {
			page = (page + 1) % 3;
			assertEquals(page, turn[0]);
			assertEquals(page, turn[1]);
		}
	}

	@Test
	public void avatarOfLoggedInUserOpensMyTab() {
		// This account's avatar is the picture whose centre pixel is 0xFF8E24AA.
		storeLogin("15000150000", "wifi2016", "3");
		ImageView avatar = home().findViewById(R.id.iv_totou_home);
		assertTrue(waitFor(() -> showsColour(avatar, 0xFF8E24AA)));
		tap(avatar);
		Intent intent = next();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("id", 0));
		// Opening the 我 tab restarts MainActivity with id 2 and finishes the current activity.
		assertTrue(activity.isFinishing());
	}

	private static WifiManager wifi() {
		return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	private static void scanSees(String... ssids) {
		ScanResult[] results = new ScanResult[ssids.length];
		for (int i = 0; i < ssids.length; i++) {
			// Each result gets a distinct BSSID built from its index, plus the same WPA2
			// capability string, a -50 dBm level and a 2412 MHz frequency.
			results[i] = ShadowScanResult.newInstance(ssids[i], "00:11:22:33:44:5" + i, "[WPA2-PSK-CCMP][ESS]", -50, 2412);
		}
		shadowOf(wifi()).setScanResults(Arrays.asList(results));
	}

	private static WifiConfiguration saved(String ssid) {
		List<WifiConfiguration> all = wifi().getConfiguredNetworks();
		for (WifiConfiguration c : all) {
			// Saved SSIDs are quoted, as WifiAdmin.CreateWifiInfo writes them, so the lookup adds
			// the quotes.
			if (("\"" + ssid + "\"").equals(c.SSID)) {
				return c;
			}
		}
		return null;
	}

	@Test
	public void connectJoinsKnownOpenNetworkAndLogsInAtPortal() throws Exception {
		View home = home();
		// When logged out, the connect button only opens login.
		tap(home.findViewById(R.id.immediatly_connect));
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

		storeLogin("13800138000", "123456", "1");
		// WiFi is turned off first, to check that the connect tap turns it back on.
		wifi().setWifiEnabled(false);
		scanSees("Neighbour", "CityWiFi");
		tap(home.findViewById(R.id.immediatly_connect));
		assertTrue(wifi().isWifiEnabled());
		assertTrue(waitFor(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast())));
		// Of the two scanned networks, only CityWiFi is saved and enabled. It is saved as an open
		// network with key management NONE, which is type 1 in CreateWifiInfo.
		WifiConfiguration c = saved("CityWiFi");
		assertTrue(c.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
		assertEquals(c.networkId, (int) shadowOf(wifi()).getLastEnabledNetwork().first);
		assertNull(saved("Neighbour"));
		assertEquals("连接成功", ((TextView) home.findViewById(R.id.tv_text)).getText().toString());
		// probe's request also reaches the test server. Its answer must not contain "key" once the
		// portal login has happened.
		assertFalse("the portal let the phone online", probe().contains("key"));
	}

	private static String probe() throws Exception {
		okhttp3.Request get = new okhttp3.Request.Builder().url("http://www.126.com").build();
		// A blocking call on the test thread; the whole body is read into a string.
		return new okhttp3.OkHttpClient().newCall(get).execute().body().string();
	}

	@Test
	public void connectUsesWpaKeyNoMatchOrServerDown() {
		storeLogin("13800138000", "123456", "1");
		View home = home();
		scanSees("CityWiFi-5G");
		tap(home.findViewById(R.id.immediatly_connect));
		assertTrue(waitFor(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast())));
		WifiConfiguration c = saved("CityWiFi-5G");
		assertTrue(c.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		// The WPA key is stored in quotes, as CreateWifiInfo builds it. The key itself comes from
		// the server for CityWiFi-5G.
		assertEquals("\"wifi5g888\"", c.preSharedKey);

		// A scan that contains no network the server knows gives the no-WiFi toast.
		scanSees("Neighbour");
		tap(home.findViewById(R.id.immediatly_connect));
		assertTrue(waitFor(() -> "很抱歉，没有可用的WiFi".equals(ShadowToast.getTextOfLatestToast())));

		scanSees("CityWiFi");
		// With the server stopped, the lookup fails and the server-unreachable toast appears once
		// the failure reaches the main thread.
		server.stop();
		tap(home.findViewById(R.id.immediatly_connect));
		assertTrue(waitFor(() -> "服务器未连接".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void speedGaugeAnimatesOnResume() {
		View home = home();
		ProgressView pv = home.findViewById(R.id.home_speedupball);
		// 90 of 100: the arc grows to 216 degrees, the pointer turning 2 degrees a step from -120
		assertTrue(waitFor(() -> pv.start >= 96));
		assertTrue(((ImageView) home.findViewById(R.id.iv)).getAnimation() instanceof RotateAnimation);
	}

	@Test
	public void homeLinksOpenWhatTheyName() {
		View home = home();
		tap(home.findViewById(R.id.ll_public_activitys));
		assertEquals(InformationActivity.class.getName(), next().getComponent().getClassName());
		tap(home.findViewById(R.id.ll_news));
		assertEquals(NewsActivity.class.getName(), next().getComponent().getClassName());
		tap(home.findViewById(R.id.ll_ridio));
		Intent web = next();
		assertEquals(WebviewAty.class.getName(), web.getComponent().getClassName());
		// WebviewAty receives its page title in the "title" extra.
		assertEquals("走进广电", web.getStringExtra("title"));
		tap(home.findViewById(R.id.other));
		assertEquals("点击了“其他”", ShadowToast.getTextOfLatestToast());

		tap(home.findViewById(R.id.app_screen));
		// app_screen sends an ACTION_VIEW intent whose data ends with that package name.
		Intent page = next();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().endsWith("pkgname=com.novel_supertv.nbp_client"));
		// The package manager is given an activity with a MAIN/LAUNCHER filter. The parking tap
		// must then start exactly that component.
		ComponentName parking = new ComponentName("com.ecaray.roadparking.guiyang", "com.ecaray.Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(parking);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(parking, launcher);
		tap(home.findViewById(R.id.app_parking));
		assertEquals(parking, next().getComponent());
	}
}
