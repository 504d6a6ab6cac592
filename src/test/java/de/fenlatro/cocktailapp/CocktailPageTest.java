/*
 * Tests the cocktail pager and each recipe page. It covers six pages opened at the requested
 * index, recipe text in styled lists, and the tables parsed into CocktailData. It also covers the
 * blur toggle on the picture and the favourite, BAC and share buttons. Finally it checks how
 * favourites reach FavoritesActivity and its own pager.
 */
package de.fenlatro.cocktailapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

public class CocktailPageTest extends AppTest {

	@Test
	public void pagerHoldsEveryCocktailAndShowsTheGivenOne() {
		start();
		CocktailFragmentActivity pager = cocktails(2);
		ViewPager vp = (ViewPager) pager.findViewById(R.id.view_pager);
		// All six cocktails are pages, and the "position" extra picks the current one.
		assertEquals(6, vp.getAdapter().getCount());
		assertEquals(2, vp.getCurrentItem());

		View page = page(pager, 2);
		assertEquals("PINA COLADA", ((TextView) page.findViewById(R.id.title)).getText().toString());
		TextView ing = row(page.findViewById(R.id.inglist), 0);
		assertEquals("5 cl white rum", ing.getText().toString());
		// Rows come from ListAdapter. They use the very Typeface object cached in FontCache and,
		// with no theme saved, the default theme's font2 color.
		assertSame(FontCache.get(pager, pager.getString(R.string.font)), ing.getTypeface());
		assertEquals(color(R.color.default_font2), ing.getCurrentTextColor());
		assertEquals(3, ((ListView) page.findViewById(R.id.inglist)).getAdapter().getCount());
		assertEquals("Garnish with a wedge of pineapple.", row(page.findViewById(R.id.tiplist), 1).getText().toString());

		// After recreate() the pager must come back at the same index.
		CocktailFragmentActivity turned = Robolectric.buildActivity(CocktailFragmentActivity.class, pager.getIntent()).setup().recreate().get();
		vp = (ViewPager) turned.findViewById(R.id.view_pager);
		assertEquals(2, vp.getCurrentItem());
		List<String> titles = new ArrayList<String>();
		// The pager holds only nearby pages as children, so the test searches them for the title
		// instead of indexing.
		for (int i = 0; i < vp.getChildCount(); i++) titles.add(((TextView) vp.getChildAt(i).findViewById(R.id.title)).getText().toString());
		assertTrue(titles.contains("PINA COLADA"));
	}

	@Test
	public void recipesParseWithOptionalTipsAndWithoutBlankLines() {
		start();
		// After start(), CocktailData holds the parsed tables. Shopping entries keep underscores
		// in names, recipe 5 has no tips, and White Rum appears once in all_ingredients although
		// several recipes use it.
		assertEquals(19.2, CocktailData.alcohol_content[3], 0);
		assertEquals(R.drawable.cocktail_cubalibre, CocktailData.image_ids[1]);
		assertArrayEquals(new String[] { "5 cl White_Rum", "12 cl Cola", "1 * Lime" }, CocktailData.shopping_list[1]);
		assertArrayEquals(new String[] { "5 cl gin", "10 cl tonic water", "1 wedge of lime" }, CocktailData.cocktail_ingredients[5]);
		assertEquals(0, CocktailData.cocktail_tips[5].length);
		assertEquals(1, Collections.frequency(Arrays.asList(CocktailData.all_ingredients), "White Rum"));
	}

	@Test
	public void tappingThePictureBlursItUnderTheTextAndTappingAgainRestoresIt() {
		start();
		View page = page(cocktails(5), 5);
		ImageView image = (ImageView) page.findViewById(R.id.image);
		// The original drawable is kept so the test can check later that the same object comes
		// back.
		Drawable sharp = image.getDrawable();

		image.performClick();
		Bitmap blurred = ((BitmapDrawable) image.getDrawable()).getBitmap();
		Bitmap picture = ((BitmapDrawable) sharp).getBitmap();
		// Pixel (80,30) changes while (80,80) stays the same, so the blur covers only a region of
		// the picture that takes in row 30 but not row 80.
		assertNotEquals(picture.getPixel(80, 30), blurred.getPixel(80, 30));
		assertEquals(picture.getPixel(80, 80), blurred.getPixel(80, 80));
		// While blurred, the image alpha drops to 180 of 255, and the overlay's fade keeps its end
		// state.
		assertEquals(180, image.getImageAlpha());
		Animation fade = page.findViewById(R.id.Overlay).getAnimation();
		assertTrue(fade.getFillAfter());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.tiptitle).getVisibility());

		ListView ings = (ListView) page.findViewById(R.id.inglist);
		// Any click on the ingredient list undoes the blur: the original drawable and full alpha
		// return, and a new animation replaces the fade.
		ings.performItemClick(ings.getChildAt(0), 0, 0);
		assertSame(sharp, image.getDrawable());
		assertEquals(255, image.getImageAlpha());
		assertNotSame(fade, page.findViewById(R.id.Overlay).getAnimation());
	}

	@Test
	public void favouriteIsStoredListedOpenedAndDroppedWhenUnfaved() {
		start();
		ImageButton fav = (ImageButton) page(cocktails(1), 1).findViewById(R.id.favbutton);
		// The fav button stores true under the cocktail's index as key, here "1", and switches the
		// icon.
		fav.performClick();
		assertTrue(settings.getBoolean("1", false));
		assertEquals(R.drawable.icon_faved, resource(fav.getDrawable()));

		ActivityController<FavoritesActivity> faves = Robolectric.buildActivity(FavoritesActivity.class).setup();
		ListView list = (ListView) faves.get().findViewById(R.id.listView1);
		TextView first = row(list, 0);
		assertEquals("Cuba Libre", first.getText().toString());
		// Favourite rows use the theme's font color, not font2 as in ListAdapter.
		assertEquals(color(R.color.default_font), first.getCurrentTextColor());
		list.performItemClick(first, 0, 0);
		// A tap starts FavoritesFragmentActivity. The next line assigns it to
		// CocktailFragmentActivity, so it is a subclass whose pager holds only favourites.
		Intent intent = started(faves.get());
		assertEquals(FavoritesFragmentActivity.class.getName(), intent.getComponent().getClassName());

		CocktailFragmentActivity pager = open(FavoritesFragmentActivity.class, intent);
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.view_pager)).getAdapter().getCount());
		View page = page(pager, 0);
		assertEquals("CUBA LIBRE", ((TextView) page.findViewById(R.id.title)).getText().toString());
		// Unfaving from that pager clears the stored flag.
		page.findViewById(R.id.favbutton).performClick();
		assertFalse(settings.getBoolean("1", true));

		// Pausing and resuming the favourites screen reloads its list from the settings, which
		// leaves it empty.
		faves.pause().resume();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void bacButtonAddsTheCocktailOnceToWhatIsSaved() throws Exception {
		start();
		CocktailFragmentActivity pager = cocktails(0);
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// The BAC button on two pages adds both cocktails by their uppercase titles and sets
		// "from" to the current hour.
		page(pager, 0).findViewById(R.id.bacbutton).performClick();
		page(pager, 1).findViewById(R.id.bacbutton).performClick();
		assertEquals(String.valueOf(hour), settings.getString("from", ""));
		open(BactestActivity.class, new Intent());
		assertEquals(Arrays.asList("MOJITO", "CUBA LIBRE"), BacList.drinks);
		assertEquals("MOJITO&12.8#CUBA LIBRE&16.0#", settings.getString("baclist", ""));

		// This simulates a restart with a saved drink and start hour of 20. The button appends
		// after the saved drink and keeps hour 20.
		newProcess();
		settings.edit().putString("baclist", "4 cl Rum&12.8#").putString("from", "20").commit();
		page(cocktails(0), 0).findViewById(R.id.bacbutton).performClick();
		assertEquals("20", settings.getString("from", ""));
		open(BactestActivity.class, new Intent());
		assertEquals(Arrays.asList("4 cl Rum", "MOJITO"), BacList.drinks);
	}

	@Test
	public void shareStartsAChooserForThePlainTextRecommendation() {
		start();
		CocktailFragmentActivity pager = cocktails(0);
		// The share button wraps an ACTION_SEND text/plain intent in a chooser. Its text starts
		// with the recommended string and ends with the package name.
		page(pager, 0).findViewById(R.id.sharebutton).performClick();
		Intent chooser = started(pager);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith(pager.getString(R.string.recommended)));
		assertTrue(text.endsWith("de.fenlatro.cocktailapp"));
	}
}
