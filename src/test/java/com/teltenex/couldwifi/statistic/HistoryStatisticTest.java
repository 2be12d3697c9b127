/*
 * Drives the statistics menu and its time, terminal and service screens through Robolectric,
 * against the server and helpers inherited from ServerSetup. Each test builds MainActivity on a
 * tab, taps text to start the next screen, and builds that screen from the intent the tap
 * produced. checkChart then compares the header date, the legend GridView, the lines drawn on a
 * recording Canvas and the left axis maximum. checkTabs walks the day, week and month buttons,
 * comparing button colours and list rows after each tap. A login must be stored before
 * MainActivity is built, or the entries lead to LoginActivity instead.
 */
package com.teltenex.couldwifi.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenex.couldwifi.MainActivity;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.ServerSetup;
import com.teltenex.couldwifi.common.statistic.statistic_hour.LineChartView_left;
import com.teltenex.couldwifi.register.LoginActivity;
import com.teltenex.couldwifi.statistic.business.activity.BusinessStatic;
import com.teltenex.couldwifi.statistic.terminal.activity.TerminalStatistic;
import com.teltenex.couldwifi.statistic.time.activity.TimeStatistic;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubs.server.Server;

/**
 * The statistics menu and the time, terminal and service screens, on the host's xxhdpi
 * screen: the charts pad their 220dp plot by 300 px.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryStatisticTest extends ServerSetup {
	/**
	 * Series i is expected in COLOURS[i], both as the legend swatch and as the drawn line, so
	 * checkChart can only check up to five series.
	 */
	private static final int[] COLOURS = {Color.rgb(248, 114, 109), Color.rgb(89, 186, 171),
			Color.rgb(64, 157, 249), Color.rgb(161, 148, 208), Color.rgb(240, 207, 128)};
	/**
	 * ROWS and SCREENS are parallel: ROWS[i] is the menu text that starts SCREENS[i], and the
	 * loops below rely on that shared order.
	 */
	private static final String[] ROWS = {"时长统计", "终端统计", "业务统计"};
	private static final Class<?>[] SCREENS = {TimeStatistic.class, TerminalStatistic.class, BusinessStatic.class};

	/**
	 * The "id" extra selects the starting tab: the tests pass 0 for the home tab and 2 for the my
	 * tab. setup() creates, starts and resumes the activity, so its views exist and can be tapped.
	 */
	private static MainActivity main(int tab) {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("id", tab)).setup().get();
	}

	/** Taps the text on the activity's screen and returns the activity it starts, of class cls. */
	private static Intent tapOpens(Activity from, String text, Class<?> cls) {
		// If the tap starts nothing, next is null and the class check fails with a
		// NullPointerException rather than an assertion message.
		tap(findText(from.getWindow().getDecorView(), text));
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Activity from, String text, Class<?> cls) {
		// Building from the exact intent the tap produced passes any extras the app set on to the
		// new screen. The unchecked cast holds because tapOpens has already asserted the class
		// name.
		return Robolectric.buildActivity((Class<T>) cls, tapOpens(from, text, cls)).setup().get();
	}

	/** The statistics menu as a logged-in user reaches it from the home tab. */
	private static HistoryStatistic menu() {
		// The login is stored before MainActivity is built, so the home entry opens the menu
		// rather than LoginActivity, which is what loggedOutEntriesOpenLogin sees.
		storeLogin("13800138000", "123456", "1");
		return open(main(0), "历史流量统计", HistoryStatistic.class);
	}

	/**
	 * The loop reuses the same menu, because tapOpens only reads the queued intent and never
	 * builds the screen. The title's left button must then finish the menu.
	 */
	@Test
	public void menuOpensFromHomeAndMyTabsAndOpensTheThreeScreens() {
		HistoryStatistic menu = menu();
		assertNotNull(findText(menu.getWindow().getDecorView(), "历史统计"));
		open(main(2), "历史统计", HistoryStatistic.class);
		for (int i = 0; i < 3; i++) {
			tapOpens(menu, ROWS[i], SCREENS[i]);
		}
		tap(menu.findViewById(R.id.title_left));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void loggedOutEntriesOpenLogin() {
		// No login is stored here, so both the home entry and the my-tab entry start
		// LoginActivity.
		tapOpens(main(0), "历史流量统计", LoginActivity.class);
		tapOpens(main(2), "历史统计", LoginActivity.class);
	}

	/** Colours of the lines the chart view draws across its plot (through the XCL-Charts stand-in). */
	private static List<Integer> drawnLines(View chart) {
		// The recording Canvas keeps a paint colour only for paths wider than half the view that
		// also lie inside its height. This drops short strokes and anything drawn outside the
		// view. For example, on a 1000 px view a 600 px line counts and a 400 px one does not.
		// Colours are kept in drawing order.
		final List<Integer> colours = new ArrayList<>();
		chart.draw(new Canvas() {
			@Override
			public void drawPath(Path path, Paint paint) {
				RectF line = new RectF();
				path.computeBounds(line, true);
				if (line.width() > chart.getWidth() / 2 && line.bottom <= chart.getHeight() && line.top >= 0) {
					colours.add(paint.getColor());
				}
			}
		});
		return colours;
	}

	/** Header date, chart lines, left axis and legend of a statistics screen. */
	private static void checkChart(Activity a, int header, int chart, int left, int grid, int max, String... series) {
		// The header must show today's date in yyyy-MM-dd, taken from the test machine's clock.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				((TextView) a.findViewById(header)).getText().toString());
		GridView legend = a.findViewById(grid);
		// The legend adapter is only set once the server's reply arrives, so the test polls for
		// it.
		assertTrue(waitFor(() -> legend.getAdapter() != null));
		// Column rule: one series gives 2 columns; otherwise the count of series, capped at 5. The
		// three terminals give 3 columns and the five services give 5.
		assertEquals(series.length == 1 ? 2 : Math.min(series.length, 5), legend.getNumColumns());
		assertEquals(series.length, legend.getAdapter().getCount());
		List<Integer> colours = new ArrayList<>();
		for (int i = 0; i < series.length; i++) {
			// Each legend entry is a LinearLayout: child 0 is the swatch, whose background is a
			// ColorDrawable, and child 1 is the series name.
			LinearLayout entry = (LinearLayout) legend.getAdapter().getView(i, null, legend);
			assertEquals(series[i], ((TextView) entry.getChildAt(1)).getText().toString());
			assertEquals(COLOURS[i], ((ColorDrawable) entry.getChildAt(0).getBackground()).getColor());
			colours.add(COLOURS[i]);
		}
		View chartView = a.findViewById(chart);
		// The lines must be drawn in the same order and colours as the legend entries.
		assertEquals(colours, drawnLines(chartView));
		// render() draws across the layout params' width: the laid-out view must be as wide
		assertEquals(chartView.getLayoutParams().width, chartView.getWidth());
		// The expected axis maximum is max + 4. The time screen passes 1, so its axis must reach
		// 5; the terminal and service screens pass 320, giving 324.
		assertEquals(max + 4, ((LineChartView_left) a.findViewById(left)).getChart().getDataAxis().getAxisMax());
	}

	/** The list the tab container shows, once its rows arrived. */
	private static ListView shownList(Activity a, int container) {
		// The list is the container's first child. Its adapter appears only after the reply, so
		// the test waits for it.
		ListView list = (ListView) ((ViewGroup) a.findViewById(container)).getChildAt(0);
		assertTrue(waitFor(() -> list.getAdapter() != null));
		return list;
	}

	/** A row as "name value", with " pc" when its icon is the pc placeholder. */
	private static String row(View row) {
		// Row layout: child 0 is the icon, child 1 the name and child 2 the value. A null
		// drawable, for an icon not yet loaded, counts as not pc.
		ViewGroup r = (ViewGroup) row;
		Drawable icon = ((ImageView) r.getChildAt(0)).getDrawable();
		boolean pc = icon != null && shadowOf(icon).getCreatedFromResId() == R.mipmap.pc;
		return ((TextView) r.getChildAt(1)).getText() + " " + ((TextView) r.getChildAt(2)).getText() + (pc ? " pc" : "");
	}

	/** The rows of the list shown, each waited for until it reads as expected (icons load late). */
	private static void checkRows(Activity a, int container, String expected) {
		ListView list = shownList(a, container);
		// split takes a regular expression, so the pipe separating rows has to be escaped.
		String[] rows = expected.split("\\|");
		assertEquals(rows.length, list.getAdapter().getCount());
		for (int i = 0; i < rows.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			String want = rows[i];
			// The waitFor result is ignored on purpose: the assertEquals that follows reports the
			// text actually shown if the row never matches.
			waitFor(() -> want.equals(row(row)));
			assertEquals(want, row(row));
		}
	}

	/** The button colours with tab k chosen. */
	private static void checkButtons(Activity a, int[] buttons, int k) {
		for (int i = 0; i < 3; i++) {
			Button b = a.findViewById(buttons[i]);
			// The chosen button takes the colorstatisticgary background with rgb(8, 67, 137) text.
			// The others take the theme background with white text.
			int bg = a.getResources().getColor(i == k ? R.color.colorstatisticgary : R.color.theme);
			assertEquals(bg, ((ColorDrawable) b.getBackground()).getColor());
			assertEquals(i == k ? Color.rgb(8, 67, 137) : Color.WHITE, b.getCurrentTextColor());
		}
	}

	/** Day shows first; week, month and day again by their buttons; rows as day|week|month. */
	private static void checkTabs(Activity a, int[] buttons, int container, String... rows) {
		checkButtons(a, buttons, 0);
		checkRows(a, container, rows[0]);
		// Visiting tabs in the order 1, 2, 0 ends back on day, which checks that selecting the
		// first tab again reloads its rows. rows[k] belongs to buttons[k].
		for (int k : new int[] {1, 2, 0}) {
			tap(a.findViewById(buttons[k]));
			checkButtons(a, buttons, k);
			checkRows(a, container, rows[k]);
		}
	}

	@Test
	public void timeStatistics() {
		// The time screen passes a max of 1, so its axis must read 5. In the month rows, 百度地图
		// moves up to fourth place, so the order follows the values.
		TimeStatistic a = open(menu(), "时长统计", TimeStatistic.class);
		checkChart(a, R.id.tv_time_statistic, R.id.timeChartView, R.id.timeChartLeft, R.id.grid_time, 1,
				"爱奇艺", "微信", "淘宝", "QQ", "网易新闻");
		checkTabs(a, new int[] {R.id.btn_date_statistic, R.id.btn_month_statistic, R.id.btn_year_statistic},
				R.id.fragment_lable,
				"爱奇艺 2小时|微信 1.6小时|淘宝 1小时|QQ 0.5小时|网易新闻 0.4小时 pc|百度地图 0.3小时 pc",
				"爱奇艺 3小时|微信 2.2小时|淘宝 1.7小时|QQ 1.4小时|网易新闻 0.9小时 pc|百度地图 0.8小时 pc",
				"爱奇艺 4小时|微信 3.2小时|淘宝 2.5小时|百度地图 1.4小时 pc|QQ 1.4小时|网易新闻 0.9小时 pc");
	}

	@Test
	public void terminalStatistics() {
		// Three terminals give three legend columns. Every row must carry the pc placeholder icon.
		TerminalStatistic a = open(menu(), "终端统计", TerminalStatistic.class);
		checkChart(a, R.id.tv_terminal_statistic, R.id.terminal_ChartView, R.id.terminal_ChartLeft,
				R.id.grid_terminal, 320, "小米平板", "华为P9", "iPhone 7");
		checkTabs(a, new int[] {R.id.btn_date_terminal, R.id.btn_week_terminal, R.id.btn_month_terminal},
				R.id.fragment_lable_terminal,
				"小米平板 618.5MB pc|华为P9 70.4MB pc|iPhone 7 37.3MB pc",
				"小米平板 898.5MB pc|华为P9 105.2MB pc|iPhone 7 98.8MB pc",
				"小米平板 1203.5MB pc|华为P9 169.8MB pc|iPhone 7 124.3MB pc");
	}

	@Test
	public void serviceStatistics() {
		// For this screen the left-axis view is business_date_circle_view, which checkChart casts
		// to LineChartView_left.
		BusinessStatic a = open(menu(), "业务统计", BusinessStatic.class);
		checkChart(a, R.id.tv_buisness_statistic, R.id.business_date_ChartView, R.id.business_date_circle_view,
				R.id.grid, 320, "视频", "即时通讯", "购物", "新闻资讯", "导航");
		checkTabs(a, new int[] {R.id.btn_date_buisness, R.id.btn_month_buisness, R.id.btn_year_buisness},
				R.id.fragment_lable_buisness,
				"视频 618.5MB pc|即时通讯 47.7MB pc|购物 46.2MB pc|新闻资讯 8.6MB pc|导航 5.2MB pc",
				"视频 898.5MB pc|购物 86.4MB pc|即时通讯 83.0MB pc|新闻资讯 19.6MB pc|导航 15.0MB pc",
				"视频 1203.5MB pc|购物 139.0MB pc|即时通讯 108.5MB pc|导航 27.0MB pc|新闻资讯 19.6MB pc");
	}

	@Test
	public void refusalsShowTheServersMessageAndALostServerIsToldOnTheTerminalScreen() throws IOException {
		// Every request is answered with success false. ShadowToast is reset before each screen
		// opens, so a toast left over from the previous screen cannot satisfy the wait.
		HistoryStatistic menu = menu();
		answerWith(path -> "{\"success\":false,\"message\":\"查询失败\",\"object\":null}");
		for (int i = 0; i < 3; i++) {
			ShadowToast.reset();
			open(menu, ROWS[i], SCREENS[i]);
			assertTrue(ROWS[i], waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast())));
		}
		// Once the server is stopped, the terminal screen must toast "服务器未连接" instead of a server
		// message.
		stopServer(); // then no server at all
		ShadowToast.reset();
		open(menu, "终端统计", TerminalStatistic.class);
		assertTrue(waitFor(() -> "服务器未连接".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void accountWithoutRecordsShowsEmptyListsAndNoSeries() {
		// A second stored account, for which every screen is expected to show an empty list, no
		// lines and a legend whose adapter stays null.
		storeLogin("13900139000", "abc12345", "2");
		HistoryStatistic menu = open(main(0), "历史流量统计", HistoryStatistic.class);
		int[][] screens = {{R.id.fragment_lable, R.id.timeChartView, R.id.grid_time},
				{R.id.fragment_lable_terminal, R.id.terminal_ChartView, R.id.grid_terminal},
				{R.id.fragment_lable_buisness, R.id.business_date_ChartView, R.id.grid}};
		for (int i = 0; i < 3; i++) {
			Activity a = open(menu, ROWS[i], SCREENS[i]);
			assertEquals(0, shownList(a, screens[i][0]).getAdapter().getCount());
			// The predicate only becomes true on its eleventh evaluation, so waitFor goes through
			// that many rounds before the chart is checked. This is needed because an empty reply
			// changes nothing visible to wait on.
			int[] n = {0};
			waitFor(() -> ++n[0] > 10); // the chart's reply, which leaves no mark
			assertEquals(Arrays.asList(), drawnLines(a.findViewById(screens[i][1])));
			assertEquals(null, ((GridView) a.findViewById(screens[i][2])).getAdapter());
		}
	}

	/** The legend's column rule for one series: two columns. */
	@Test
	public void oneSeriesGetsTwoLegendColumns() throws IOException {
		// Loads the server's seed file and keeps only the account's 爱奇艺 usage records, so the time
		// screen receives a single series.
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
				StandardCharsets.UTF_8)).getAsJsonObject();
		JsonArray records = seed.getAsJsonObject("usage").getAsJsonArray("13800138000");
		// The loop runs backwards, so each removal shifts only indices that have already been
		// visited.
		for (int i = records.size() - 1; i >= 0; i--) {
			if (!"爱奇艺".equals(records.get(i).getAsJsonObject().get("app").getAsString())) {
				records.remove(i);
			}
		}
		File file = File.createTempFile("seed", ".json");
		Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		// The server restarts on the same port, now serving the filtered seed from a temporary
		// file.
		int port = server.port();
		server.stop();
		server = Server.start(port, file.getPath());
		TimeStatistic a = open(menu(), "时长统计", TimeStatistic.class);
		// With one series, checkChart expects two legend columns and a single line drawn in
		// COLOURS[0].
		checkChart(a, R.id.tv_time_statistic, R.id.timeChartView, R.id.timeChartLeft, R.id.grid_time, 1, "爱奇艺");
	}
}
