/*
 * Drives the notices list, the news list with its search box, and the web page screen through
 * Robolectric. Each screen is reached by tapping a link on MainActivity's home screen and then
 * building the activity from the intent that tap started. Helpers synthesize slow finger drags,
 * which the pull-to-refresh view reads as a pull-down (reload) or as a pull-up at the list's end
 * (next page). Assertions poll with waitFor until the row count, the latest toast or the loading
 * dialog matches. Tests also cut the simulated network, swap the server's replies with answerWith,
 * or stop the server, then check that the refresh header is back at its idle text and the dialog
 * is closed.
 */
package com.teltenex.couldwifi.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenex.couldwifi.MainActivity;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.ServerSetup;
import com.teltenex.couldwifi.common.URL;
import com.teltenex.couldwifi.common.Web.WebviewAty;
import com.teltenex.couldwifi.fragment.SearchFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Notices, news search and the web page: each opened from the home tab's link. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ServerSetup {

	/**
	 * Runs after every test because Cityname is static: a city set by newsOpensWithLocatedCity
	 * would otherwise stay set and change which city's news a later test loads.
	 */
	@After
	public void noCity() {
		SearchFragment.Cityname = null;
	}

	/** Taps the home link and starts the activity it asks for, as Android would. */
	private static <T extends Activity> T openFromHome(int link, Class<T> type) {
		// setup() takes MainActivity through create, start and resume, so its views exist and can
		// take the tap.
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		tap(main.findViewById(link));
		// Robolectric only records the launch. The intent is read from the shadow, its class is
		// checked, and the activity is built with that same intent so its extras reach the new
		// screen.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A finger drag on the view from fromY (px) by dy dp, held still before letting go (no fling). */
	private static void drag(View v, int fromY, int dy) {
		// dy is in dp and is scaled to pixels by the screen density. For example, a pull-down of
		// 240 dp at density 1.5 ends at 20 + 360 = 380 px.
		int toY = fromY + Math.round(dy * v.getResources().getDisplayMetrics().density);
		// Every event shares one down time, and t advances with each event, so the view sees one
		// continuous gesture.
		long down = SystemClock.uptimeMillis(), t = down;
		float x = v.getWidth() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		// Moves come in 10 px steps toward toY, and the loop stops once less than 10 px remain.
		// For a span of 357 px, the last step lands 7 px short, and the final move below covers
		// that remainder.
		int step = toY > fromY ? 10 : -10;
		for (int y = fromY; Math.abs(toY - y) >= 10; y += step) {
			v.dispatchTouchEvent(MotionEvent.obtain(down, t += 10, MotionEvent.ACTION_MOVE, x, y + step, 0));
		}
		// The final move comes 500 ms after the previous one, so the velocity at release is close
		// to zero and the list does not fling on past the drag.
		v.dispatchTouchEvent(MotionEvent.obtain(down, t += 500, MotionEvent.ACTION_MOVE, x, toY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(down, t + 10, MotionEvent.ACTION_UP, x, toY, 0));
	}

	private static void pullDown(View ptrv) {
		drag(ptrv, 20, 240);
	}

	/** Scrolls the list to its end, then pulls up there. */
	private static void pullUpAtEnd(View ptrv) {
		// The first, very long upward drag scrolls the list down to its last row. The second,
		// shorter pull then starts near the bottom again, which the list takes as a request for
		// the next page.
		drag(ptrv, ptrv.getHeight() - 20, -3000);
		drag(ptrv, ptrv.getHeight() - 20, -240);
	}

	/**
	 * True only once an adapter is set and holds exactly n rows. A null adapter, before the first
	 * reply arrives, counts as not ready, so waitFor keeps polling.
	 */
	private static boolean rows(ListView list, int n) {
		return list.getAdapter() != null && list.getAdapter().getCount() == n;
	}

	/**
	 * Only the latest toast counts, so an earlier toast with the same text stops matching once a
	 * newer one appears.
	 */
	private static boolean toast(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	private static Intent openItem(Activity activity, ListView list, int position) {
		// Runs the list's item click listener with the child view at that position, so the row
		// must already be laid out on screen. The position is also passed as the row id.
		list.performItemClick(list.getChildAt(position), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void noticesPageReloadAppendEndAndDetail() {
		InformationActivity notices = openFromHome(R.id.ll_public_activitys, InformationActivity.class);
		ListView list = notices.findViewById(R.id.lv_for);
		View ptrv = notices.findViewById(R.id.ptrvlist_ptrv);
		// Page one of the notices holds 20 rows.
		assertTrue(waitFor(() -> rows(list, 20)));
		assertNotNull(findText(list, "关于开展文明交通志愿服务活动的通知"));

		// The first pull-up appends page two, adding 2 rows (20 + 2 = 22). The second gets nothing
		// more, shows the no-more toast and leaves the count at 22.
		pullUpAtEnd(ptrv);
		assertTrue(waitFor(() -> rows(list, 22)));
		pullUpAtEnd(ptrv);
		assertTrue(waitFor(() -> toast("再怎么加载也没有了")));
		assertEquals(22, list.getAdapter().getCount());

		drag(ptrv, 20, 3000); // back to the top
		// A pull-down from the top reloads page one, so the 22 rows go back to 20.
		pullDown(ptrv);
		assertTrue(waitFor(() -> rows(list, 20)));

		// Tapping the second notice opens the web screen with the detail URL for that notice's id,
		// 2.
		Intent detail = openItem(notices, list, 1);
		assertEquals(WebviewAty.class.getName(), detail.getComponent().getClassName());
		assertEquals(URL.PUBLIC_DETILAS + "?id=2", detail.getStringExtra("url"));
	}

	private static String header(View ptrv) {
		// Takes child 0 of the pull-to-refresh view as the header label. The tests compare it with
		// the idle text to see that a refresh has ended.
		return ((TextView) ((ViewGroup) ptrv).getChildAt(0)).getText().toString();
	}

	private static boolean loading() {
		// Looks only at the most recent dialog, which the tests take to be the loading dialog.
		return ShadowDialog.getLatestDialog().isShowing();
	}

	/** Turns the phone's network off and gives back what turns it on again. */
	private static Runnable offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is saved before it is cleared, so the returned Runnable can restore
		// exactly that network.
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		return () -> shadowOf(cm).setActiveNetworkInfo(net);
	}

	@Test
	public void noticesRecoverFromNoNetworkARefusalAndALostServer() throws IOException {
		// The network is off before the screen opens. The pull-down is refused at once, so the
		// header is idle again without any wait.
		Runnable online = offline();
		InformationActivity notices = openFromHome(R.id.ll_public_activitys, InformationActivity.class);
		ListView list = notices.findViewById(R.id.lv_for);
		View ptrv = notices.findViewById(R.id.ptrvlist_ptrv);
		pullDown(ptrv);
		assertEquals("下拉刷新", header(ptrv));
		online.run();
		pullDown(ptrv);
		assertTrue(waitFor(() -> rows(list, 20)));

		// A refusal with success false must still close the loading dialog.
		answerWith(path -> "{\"success\":false,\"message\":\"\"}");
		pullDown(ptrv);
		assertTrue(waitFor(() -> !loading()));
		// With the server gone, the request fails. The failure toast shows, and the header and the
		// dialog are both reset.
		stopServer();
		pullDown(ptrv);
		assertTrue(waitFor(() -> toast("服务器连接失败")));
		assertEquals("下拉刷新", header(ptrv));
		assertFalse(loading());
	}

	@Test
	public void newsRecoversFromEmptyAndErrorRepliesALostServerAndNoNetwork() throws IOException {
		// The search path gets an empty body and every other path gets an empty object. The first
		// load must still close its dialog.
		answerWith(path -> path.endsWith("/search_news") ? "" : "{}");
		NewsActivity news = openFromHome(R.id.ll_news, NewsActivity.class);
		View ptrv = news.findViewById(R.id.ptrvlist_ptrv_news);
		assertTrue(waitFor(() -> !loading()));
		// An error code in place of results must also end the refresh.
		answerWith(path -> "{\"showapi_res_code\":-1,\"showapi_res_error\":\"apikey无效\"}");
		pullDown(ptrv);
		assertTrue(waitFor(() -> !loading()));
		assertEquals("下拉刷新", header(ptrv));
		stopServer();
		pullDown(ptrv);
		assertTrue(waitFor(() -> !loading()));
		assertEquals("下拉刷新", header(ptrv));

		// A second NewsActivity is built while offline, to check the no-network refusal on a fresh
		// screen. Once back online, a pull-down loads 20 rows.
		startServer();
		Runnable online = offline();
		news = openFromHome(R.id.ll_news, NewsActivity.class);
		ListView list = news.findViewById(R.id.lv_news);
		View ptrv2 = news.findViewById(R.id.ptrvlist_ptrv_news);
		pullDown(ptrv2);
		assertEquals("下拉刷新", header(ptrv2));
		online.run();
		pullDown(ptrv2);
		assertTrue(waitFor(() -> rows(list, 20))); // the default city
	}

	@Test
	public void newsSearchesCityThenTextPagesAndOpensLink() {
		NewsActivity news = openFromHome(R.id.ll_news, NewsActivity.class);
		ListView list = news.findViewById(R.id.lv_news);
		View ptrv = news.findViewById(R.id.ptrvlist_ptrv_news);
		assertTrue(waitFor(() -> rows(list, 20)));
		pullUpAtEnd(ptrv);
		// The default city has 21 items: 20 on page one and 1 on page two, then the no-more toast.
		assertTrue(waitFor(() -> rows(list, 21)));
		pullUpAtEnd(ptrv);
		assertTrue(waitFor(() -> toast("再怎么加载也没有了")));

		EditText box = news.findViewById(R.id.et_search);
		View clear = news.findViewById(R.id.iv_woring);
		// A search with an empty box is refused with a prompt toast.
		tap(news.findViewById(R.id.tv_search));
		assertEquals("请输入要查询的内容", ShadowToast.getTextOfLatestToast());
		box.setText("上海");
		// Typing text makes the clear icon visible.
		assertEquals(View.VISIBLE, clear.getVisibility());
		tap(news.findViewById(R.id.tv_search));
		// Searching for the city replaces the list with its 3 items. A pull-down afterwards
		// repeats the same search and still shows 3 rows.
		assertTrue(waitFor(() -> rows(list, 3)));
		pullDown(ptrv);
		assertTrue(waitFor(() -> rows(list, 3)));
		// The tapped item's link is passed to the web screen in the url extra.
		assertEquals("http://m.news.example.com/a/12.html", openItem(news, list, 1).getStringExtra("url"));
		// The clear icon empties the box and hides itself.
		tap(clear);
		assertEquals("", box.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
	}

	@Test
	public void newsOpensWithLocatedCity() {
		// A located city set before the screen opens is used in place of the default. It gives the
		// same 3 rows as searching for that city.
		SearchFragment.Cityname = "上海";
		NewsActivity news = openFromHome(R.id.ll_news, NewsActivity.class);
		assertTrue(waitFor(() -> rows(news.findViewById(R.id.lv_news), 3)));
	}

	@Test
	public void webPageShowsTitleLoadsUrlAndGoesBack() {
		WebviewAty web = openFromHome(R.id.ll_ridio, WebviewAty.class);
		// The title passed by the home link is shown somewhere in the window.
		assertNotNull(findText(web.getWindow().getDecorView(), "走进广电"));
		WebView view = web.findViewById(R.id.webview);
		assertEquals("http://www.broadcast-portal.example/", shadowOf(view).getLastLoadedUrl());
		// The left title button finishes the screen.
		tap(web.findViewById(R.id.title_left));
		assertTrue(web.isFinishing());
	}
}
