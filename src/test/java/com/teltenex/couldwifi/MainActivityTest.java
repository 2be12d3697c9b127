/*
 * Robolectric tests of MainActivity's tab host. They check that the package's launcher intent
 * resolves to MainActivity, that the tab bar shows three titled tabs, that tapping a tab swaps the
 * visible fragment, and that an int "id" extra of 2 opens MyFragment. ServerSetup starts the
 * server before each test. The visible tab is the one fragment that is added and not hidden.
 */
package com.teltenex.couldwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.teltenex.couldwifi.fragment.HomeFragment;
import com.teltenex.couldwifi.fragment.MyFragment;
import com.teltenex.couldwifi.fragment.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher starts with three tabs, a tab tap switches, the "id" extra opens a tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerSetup {

	/**
	 * Fails if two fragments are added and not hidden. Returns null if none qualifies, which then
	 * fails the instanceof checks.
	 */
	private static Fragment shown(MainActivity activity) {
		Fragment visible = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f.isAdded() && !f.isHidden()) {
				assertEquals("one fragment shows at a time", null, visible);
				visible = f;
			}
		}
		return visible;
	}

	@Test
	public void launcherShowsThreeTabsAndSwitches() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.teltenex.couldwifi");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		View tabs = activity.findViewById(R.id.tab);
		for (String title : new String[] {"首页", "搜一搜", "我"}) {
			assertNotNull(title, findText(tabs, title));
		}
		assertTrue(shown(activity) instanceof HomeFragment);

		// tap walks up from the title text to its clickable ancestor and idles the main looper, so
		// the switch is done before the check.
		tap(findText(tabs, "我"));
		assertTrue(shown(activity) instanceof MyFragment);
		tap(findText(tabs, "搜一搜"));
		assertTrue(shown(activity) instanceof SearchFragment);
	}

	@Test
	public void idExtraOpensThatTab() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", 2);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertTrue(shown(activity) instanceof MyFragment);
	}
}
