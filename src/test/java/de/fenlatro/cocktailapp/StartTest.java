/*
 * Tests launching MainActivity with saved settings. The collection holds six cocktails with
 * favourites taken from the preferences, and the shopping list is rebuilt from the saved indices.
 * The saved theme sets the home drawables, and each menu button starts its screen, which must then
 * open.
 */
package de.fenlatro.cocktailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageButton;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void startLoadsTheSavedStateAndEachMenuButtonOpensItsScreen() {
		// " 5" saves the Gin Tonic's index for shopping, key "2" marks cocktail 2 as favourite,
		// and "noble" is the theme.
		settings.edit().putString("sl", " 5").putBoolean("2", true).putString("theme", "noble").commit();
		MainActivity main = start();

		assertEquals(6, CocktailCollection.size());
		assertEquals("Mojito", CocktailCollection.get(0).name);
		assertTrue(CocktailCollection.get(2).fav);
		assertFalse(CocktailCollection.get(1).fav);
		// The 10 cl comes from recipe 5's "10 cl tonic water".
		assertEquals("10 cl", ShoppingList.getShoppingList().get("Tonic Water").toString());
		assertEquals(R.drawable.noble_home, resource(main.findViewById(R.id.RelativeLayout01).getBackground()));
		assertEquals(R.drawable.noble_menu_faves, resource(((ImageButton) main.findViewById(R.id.menu_faves)).getDrawable()));

		int[] buttons = { R.id.menu_cocktails, R.id.menu_faves, R.id.menu_search, R.id.menu_shopping, R.id.menu_bac, R.id.menu_settings };
		Class<?>[] screens = { CocktailFragmentActivity.class, FavoritesActivity.class, SearchActivity.class,
				ShoppingActivity.class, BactestActivity.class, SettingsActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent intent = started(main);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// The cocktails button opens the pager at the first cocktail.
			if (i == 0) assertEquals(0, intent.getIntExtra("position", -1));
			// Opening each started screen from its intent checks that it builds with the loaded
			// state.
			open(screens[i].asSubclass(android.app.Activity.class), intent);
		}
	}
}
