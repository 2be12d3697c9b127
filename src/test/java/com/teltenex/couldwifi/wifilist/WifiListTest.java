/*
 * Covers the nearby Wi-Fi list opened from the 搜一搜 tab: the first page, pulling up for more,
 * pulling down to reload, and searching around a geocoded address. openList gets a GPS fix, waits
 * for SearchFragment.Cityname, taps the list control, and builds WifiLsitActivity from the started
 * intent. Touch gestures are synthesized on the pull-to-refresh view, and results are read row by
 * row from the ListView adapter. The static state in Dao and SearchFragment is cleared before each
 * test.
 */
package com.teltenex.couldwifi.wifilist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.PhoneGeocoder;
import com.teltenex.couldwifi.MainActivity;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.ServerSetup;
import com.teltenex.couldwifi.fragment.SearchFragment;
import com.teltenex.couldwifi.search.SearchMapTest;
import com.teltenex.couldwifi.search.dao.Dao;
import com.teltenex.couldwifi.wifilist.activity.WifiLsitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/** The nearby list from the 搜一搜 list control, paging and the address search. */
@RunWith(RobolectricTestRunner.class)
public class WifiListTest extends ServerSetup {
	/**
	 * The Robolectric application context, shared by the geocoder and connectivity helpers.
	 */
	private Context app;

	/**
	 * Dao.instance and SearchFragment.Cityname are statics that would carry over between tests in
	 * the same JVM. openList also needs Cityname to start null, because it waits for it to become
	 * set.
	 */
	@Before
	public void freshProcess() {
		Dao.instance = null; // statics start empty in a new process
		SearchFragment.Cityname = null;
		app = RuntimeEnvironment.getApplication();
	}

	/** Opens the list as the user does: 搜一搜 tab, a GPS fix in Beijing, then 列表. */
	private WifiLsitActivity openList() {
		// Without an "id" extra, MainActivity opens on its default tab, so the 搜一搜 tab is tapped
		// by its text.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(findText(main.findViewById(R.id.tab), "搜一搜"));
		// After a fix in Beijing, the list intent must carry the same coordinates as strings.
		SearchMapTest.gpsFix(app, 39.9087, 116.3975, "北京市");
		assertTrue(waitFor(() -> SearchFragment.Cityname != null));
		tap(SearchFragment.getInstance().getView().findViewById(R.id.tv_list));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(WifiLsitActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("39.9087", next.getStringExtra("lat"));
		assertEquals("116.3975", next.getStringExtra("lng"));
		return Robolectric.buildActivity(WifiLsitActivity.class, next).setup().get();
	}

	private static ListView list(WifiLsitActivity a) {
		return a.findViewById(R.id.lv_for_list);
	}

	/**
	 * Reads 0 until the first reply sets an adapter.
	 */
	private static int count(WifiLsitActivity a) {
		return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getCount();
	}

	/** Row i as shown: "address|距离：n米". */
	private static String row(WifiLsitActivity a, int i) {
		// Row layout: child 0 is the address and child 1 the distance text.
		ViewGroup v = (ViewGroup) list(a).getAdapter().getView(i, null, list(a));
		return ((TextView) v.getChildAt(0)).getText() + "|" + ((TextView) v.getChildAt(1)).getText();
	}

	private static int metres(String row) {
		// Keeps the digits between "距离：" and "米", so "北京市东城区天安门广场|距离：623米" gives 623. A row
		// without that pattern is returned unchanged, and parseInt then throws.
		return Integer.parseInt(row.replaceAll(".*距离：(\\d+)米", "$1"));
	}

	/** Drags the list dy pixels (negative = up) and lets go, at the bottom for a pull-up. */
	private static void pull(WifiLsitActivity a, int dy) {
		// A 100 ms idle first lets pending main-thread work finish, so the heights used below are
		// set.
		View ptr = a.findViewById(R.id.ptrvlist_ptrv_list);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ScrollView scroll = (ScrollView) list(a).getParent();
		// A pull-up is only taken at the bottom of the scroll view, and a pull-down at the top.
		scroll.scrollTo(0, dy < 0 ? list(a).getHeight() : 0); // the user scrolled to that end
		long t = SystemClock.uptimeMillis();
		int y = ptr.getHeight() / 2;
		// Down at the view's middle, two moves and an up over 60 ms. For dy = -400 the moves reach
		// y - 200 and then y - 400.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	/**
	 * The shadow geocoder answers the next lookup with one Address at lat and lng.
	 */
	private void geocoderAnswers(double lat, double lng) {
		Address a = new Address(Locale.CHINA);
		a.setLatitude(lat);
		a.setLongitude(lng);
		shadowOf(PhoneGeocoder.get(app)).setFromLocation(Collections.singletonList(a));
	}

	/**
	 * Types the address, then taps the search button.
	 */
	private static void search(WifiLsitActivity a, String address) {
		((EditText) a.findViewById(R.id.ed_search_list)).setText(address);
		tap(a.findViewById(R.id.tv_search_list));
	}

	@Test
	public void nearbyListPagesAndSearchReloadsAroundAddress() {
		WifiLsitActivity a = openList();
		// The first page has 20 rows sorted by increasing distance. The pull-up adds five more,
		// the last of them in Shanghai.
		assertTrue(waitFor(() -> count(a) == 20));
		assertEquals("北京市东城区天安门广场|距离：623米", row(a, 0));
		for (int i = 1; i < 20; i++) assertTrue(metres(row(a, i - 1)) <= metres(row(a, i)));

		pull(a, -400);
		assertTrue(waitFor(() -> count(a) == 25));
		assertTrue(row(a, 24).startsWith("上海市"));

		geocoderAnswers(31.2304, 121.4737);
		search(a, "人民广场");
		// The search reloads a 20-row first page ordered around Shanghai, so Beijing rows move
		// down.
		assertTrue(waitFor(() -> count(a) == 20 && row(a, 0).startsWith("上海市黄浦区人民广场")));
		assertTrue(row(a, 1).startsWith("上海市黄浦区外滩"));
		assertTrue(row(a, 2).startsWith("北京市"));
	}

	@Test
	public void unknownAddressEndOfListAndPullDown() {
		WifiLsitActivity a = openList();
		assertTrue(waitFor(() -> count(a) == 20));
		// An empty geocoder answer must toast "抱歉，未能找到结果" and leave the list as it was.
		shadowOf(PhoneGeocoder.get(app)).setFromLocation(new ArrayList<Address>());
		search(a, "没有这个地方");
		assertTrue(waitFor(() -> "抱歉，未能找到结果".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("北京市东城区天安门广场|距离：623米", row(a, 0));

		pull(a, -400);
		assertTrue(waitFor(() -> count(a) == 25));
		// A second pull-up finds no more rows: the app toasts, and the count stays at 25.
		pull(a, -400);
		assertTrue(waitFor(() -> "再怎么加载也没有了".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(25, count(a));

		pull(a, 400); // pull-down reloads page 1
		assertTrue(waitFor(() -> count(a) == 20));
	}

	@Test
	public void withoutNetworkNothingLoadsUntilAPullFindsItBack() {
		// The active NetworkInfo is kept so it can be restored later. While it is null, opening
		// the list, searching and pulling all load nothing, and the app toasts "当前网络未连接".
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		WifiLsitActivity a = openList();
		assertEquals("当前网络未连接", ShadowToast.getTextOfLatestToast());
		geocoderAnswers(31.2304, 121.4737);
		search(a, "人民广场");
		pull(a, 400);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, count(a));
		assertEquals("当前网络未连接", ShadowToast.getTextOfLatestToast());

		// With the network restored, a single pull-down loads the 20-row first page.
		shadowOf(cm).setActiveNetworkInfo(net);
		pull(a, 400);
		assertTrue(waitFor(() -> count(a) == 20));
	}
}
