/*
 * Tests the settings screen. Picking a theme saves it and restarts that screen, and other screens
 * show the theme's drawables and colors when resumed or opened. Turning hints off stops further
 * toasts.
 */
package de.fenlatro.cocktailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

	@Test
	public void themeAndHintsAreStoredAndUsed() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		SettingsActivity settingsScreen = open(SettingsActivity.class, new Intent());
		// Tapping imageView3 saves "neon" and starts SettingsActivity again.
		settingsScreen.findViewById(R.id.imageView3).performClick();
		assertEquals("neon", settings.getString("theme", ""));
		assertEquals(SettingsActivity.class.getName(), started(settingsScreen).getComponent().getClassName());

		// The main screen applies the theme on resume, not only on create.
		main.pause().resume();
		assertEquals(R.drawable.neon_home, resource(main.get().findViewById(R.id.RelativeLayout01).getBackground()));
		ShoppingActivity shopping = open(ShoppingActivity.class, new Intent());
		assertEquals(color(R.color.neon_topbar), ((ColorDrawable) shopping.findViewById(R.id.textView1).getBackground()).getColor());
		assertEquals(R.drawable.neon_bg, resource(shopping.findViewById(R.id.RelativeLayout01).getBackground()));

		cocktails(0);
		// With the toast setting unset, opening the pager shows one hint toast.
		assertEquals(1, ShadowToast.shownToastCount());
		// button1 stores false for "toast". After that, neither the pager nor search adds a toast,
		// so the running count stays 1.
		settingsScreen.findViewById(R.id.button1).performClick();
		assertFalse(settings.getBoolean("toast", true));
		cocktails(0);
		open(SearchActivity.class, new Intent());
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
