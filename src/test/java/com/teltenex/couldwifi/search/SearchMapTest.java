/*
 * Checks the 搜一搜 map tab against the seed hotspots. A simulated GPS fix, with a set geocoder
 * answer, sets the located city and the first position in Dao.instance, centres the map and loads
 * markers for the visible bounds. Expected markers are computed by reading stubs/server/seed.json
 * and keeping the hotspots inside the current MapStatus bounds. Markers are compared as sets of
 * distinct titles, because they accumulate. Private BaiduMap members, the marker list and
 * toScreen, are reached through reflection to read markers and to tap them.
 */
package com.teltenex.couldwifi.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.PhoneGeocoder;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.teltenex.couldwifi.MainActivity;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.ServerSetup;
import com.teltenex.couldwifi.fragment.SearchFragment;
import com.teltenex.couldwifi.news.NewsActivity;
import com.teltenex.couldwifi.search.dao.Dao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/** The 搜一搜 map: location, locate control, markers of the visible area, marker tap. */
@RunWith(RobolectricTestRunner.class)
public class SearchMapTest extends ServerSetup {
	private Context app;

	@Before
	public void freshProcess() {
		Dao.instance = null; // statics start empty in a new process
		// Cityname is static as well and is also read by the news screen, so it starts empty.
		SearchFragment.Cityname = null;
		app = RuntimeEnvironment.getApplication();
	}

	/** The phone's GPS reports a fix at lat / lng (the geocoder answers city). */
	public static void gpsFix(Context app, double lat, double lng, String city) {
		Address a = new Address(Locale.CHINA);
		a.setLocality(city);
		// With city null, the geocoder returns an empty list, so no locality is found. Otherwise
		// every lookup returns one address with that locality.
		shadowOf(PhoneGeocoder.get(app)).setFromLocation(city == null ? new ArrayList<Address>() : Collections.singletonList(a));
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setAccuracy(10);
		l.setTime(System.currentTimeMillis());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the scan span
		// The elapsed time is stamped after idling, so the fix is current against the advanced
		// clock.
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
	}

	@SuppressWarnings("unchecked")
	static List<Marker> markers(BaiduMap map) {
		try {
			Field f = BaiduMap.class.getDeclaredField("markers");
			f.setAccessible(true);
			return (List<Marker>) f.get(map);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Addresses of the seed hotspots inside the bounds of status. */
	static Set<String> seedInside(MapStatus s) throws Exception {
		// A TreeSet keeps the addresses sorted and distinct, so it compares equal to titles()
		// regardless of order.
		Set<String> in = new TreeSet<>();
		for (JsonElement e : JsonParser.parseReader(new FileReader("stubs/server/seed.json"))
				.getAsJsonObject().getAsJsonArray("hotspots")) {
			double lat = e.getAsJsonObject().get("lat").getAsDouble(), lng = e.getAsJsonObject().get("lng").getAsDouble();
			// Both bounds are inclusive: a hotspot exactly on an edge counts as inside.
			if (lat >= s.bound.southwest.latitude && lat <= s.bound.northeast.latitude
					&& lng >= s.bound.southwest.longitude && lng <= s.bound.northeast.longitude) {
				in.add(e.getAsJsonObject().get("address").getAsString());
			}
		}
		return in;
	}

	/** The distinct addresses of the markers (Dao never clears them; a centring asks for its area twice). */
	static Set<String> titles(List<Marker> markers) {
		Set<String> t = new TreeSet<>();
		for (Marker m : markers) t.add(m.getTitle());
		return t;
	}

	static void tapAt(MapView view, LatLng p) throws Exception {
		// toScreen maps a position to pixel x and y in the view. A down and an up at that point,
		// 50 ms apart, make a tap.
		Method m = BaiduMap.class.getDeclaredMethod("toScreen", LatLng.class);
		m.setAccessible(true);
		float[] xy = (float[]) m.invoke(view.getMap(), p);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, xy[0], xy[1], 0));
	}

	@Test
	public void firstFixCentresOnUserWithHotspotsAndTapShowsAddress() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(findText(activity.findViewById(R.id.tab), "搜一搜"));
		View root = SearchFragment.getInstance().getView();
		MapView mapView = root.findViewById(R.id.map_search);
		BaiduMap map = mapView.getMap();

		gpsFix(app, 39.9087, 116.3975, "北京市");
		assertTrue(waitFor(() -> "北京市".equals(SearchFragment.Cityname)));
		// The first fix is kept as the first position, checked to within 1e-9.
		assertEquals(39.9087, Dao.instance.first_Latitude, 1e-9);
		assertEquals(116.3975, Dao.instance.first_Longtitude, 1e-9);

		// the first fix centres the map on it and loads the hotspots in view, with no tap
		MapStatus s = map.getMapStatus();
		assertEquals(39.9087, s.target.latitude, 1e-9);
		assertEquals(116.3975, s.target.longitude, 1e-9);
		// The expected set is computed from the map's actual bounds after centring, so it follows
		// whatever zoom the map chose. It contains the square but not one farther seed hotspot.
		Set<String> expected = seedInside(s);
		assertTrue(expected.contains("北京市东城区天安门广场"));
		assertFalse(expected.contains("北京市朝阳区国家体育场"));
		assertTrue(waitFor(() -> titles(markers(map)).equals(expected)));

		Marker square = null;
		for (Marker m : markers(map)) if (m.getTitle().equals("北京市东城区天安门广场")) square = m;
		// Tapping at the marker's own position shows the info panel with the address and the
		// distance in whole metres.
		tapAt(mapView, square.getPosition());
		TextView info = root.findViewById(R.id.tv_marker_info);
		assertTrue(info.isShown());
		assertEquals("地址：北京市东城区天安门广场\n距离：623米", info.getText().toString());

		// a pan to Shanghai (the map reports the move as a gesture would) loads that area's hotspots
		map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(31.235, 121.48)).build()));
		Set<String> shanghai = seedInside(map.getMapStatus());
		// Two seed hotspots fall inside Shanghai's bounds. Markers are never cleared, so the
		// expected titles are Beijing's plus Shanghai's.
		assertEquals(2, shanghai.size());
		Set<String> both = new TreeSet<>(expected); // markers stay; a reply still on its way may add Beijing's again
		both.addAll(shanghai);
		assertTrue(waitFor(() -> titles(markers(map)).equals(both)));

		// the locate control brings the map back to the user
		tap(root.findViewById(R.id.iv_location));
		// The locate control recentres on the user's fix, not on the panned target.
		assertEquals(39.9087, map.getMapStatus().target.latitude, 1e-9);
		assertEquals(116.3975, map.getMapStatus().target.longitude, 1e-9);
	}

	@Test
	public void locatedCityBecomesNewsDefault() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(findText(activity.findViewById(R.id.tab), "搜一搜"));
		// With no city from the geocoder, the position is still recorded but Cityname stays null.
		gpsFix(app, 31.2304, 121.4737, null); // the geocoder knows no city here
		assertTrue(waitFor(() -> Dao.instance.first_Latitude == 31.2304));
		assertNull(SearchFragment.Cityname);
		// A second fix with a city sets Cityname and replaces the stored latitude with the new
		// value, 31.24.
		gpsFix(app, 31.2400, 121.4900, "上海");
		assertTrue(waitFor(() -> "上海".equals(SearchFragment.Cityname)));
		assertEquals(31.24, Dao.instance.first_Latitude, 1e-9);

		tap(findText(activity.findViewById(R.id.tab), "首页"));
		// From the home tab, the news screen opens for the located city and shows its 3 items.
		tap(findText(activity.findViewById(R.id.tab_content), "新闻资讯"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, next).setup().get();
		ListView lv = news.findViewById(R.id.lv_news);
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3));
	}
}
