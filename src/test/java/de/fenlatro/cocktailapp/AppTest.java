/*
 * Base class for the app's Robolectric tests. Before each test it resets the app's static lists
 * and BAC inputs and opens the settings preferences. It also offers helpers that build activities,
 * reach pager pages and list rows, and read started intents, colors and drawable resource ids.
 */
package de.fenlatro.cocktailapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app keeps its lists in static fields, which outlive a test in Robolectric's sandbox: each
 * test starts as a new process would, with empty lists and the preferences it sets.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected SharedPreferences settings;

	@Before
	public void newProcess() throws Exception {
		// Empties the shopping and BAC lists and zeroes the BAC screen's static inputs, so no
		// earlier test's values show up.
		ShoppingList.clear();
		BacList.drinks.clear();
		BacList.alcohol.clear();
		// The flag is private, so reflection resets it. The next use of BacList then reads the
		// saved list as a fresh process would.
		Field loaded = BacList.class.getDeclaredField("initialized");
		loaded.setAccessible(true);
		// The target is null because the field is static.
		loaded.setBoolean(null, false);
		BactestActivity.from = 0;
		BactestActivity.till = 0;
		BactestActivity.weight = 0;
		// This is the same preference file the app reads, so a test can seed or check stored
		// values through this field.
		settings = RuntimeEnvironment.getApplication().getSharedPreferences("cocktales_settings", Context.MODE_PRIVATE);
	}

	protected MainActivity start() {
		// setup() runs create, start and resume and makes the activity visible, so its views exist
		// when the test looks them up.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	protected <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected CocktailFragmentActivity cocktails(int position) {
		return open(CocktailFragmentActivity.class, new Intent().putExtra("position", position));
	}

	protected View page(CocktailFragmentActivity pager, int position) {
		ViewPager vp = (ViewPager) pager.findViewById(R.id.view_pager);
		// The fragment comes straight from the adapter. Its getView is null until the pager has
		// created that page, so callers ask only for pages near the current one.
		return ((FragmentAdapter) vp.getAdapter()).getItem(position).getView();
	}

	protected TextView row(View list, int position) {
		ListView lv = (ListView) list;
		// Builds a fresh row with no recycled view, so the row carries whatever styling the
		// adapter's getView applies.
		return (TextView) lv.getAdapter().getView(position, null, lv);
	}

	protected Intent started(Activity activity) {
		// Takes the next intent the activity started off Robolectric's queue, so consecutive calls
		// see successive intents.
		return shadowOf(activity).getNextStartedActivity();
	}

	protected int color(int id) {
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	protected int resource(Drawable d) {
		// Robolectric records the resource id a drawable was loaded from, which lets tests compare
		// it with R.drawable ids.
		return shadowOf(d).getCreatedFromResId();
	}
}
