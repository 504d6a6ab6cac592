/*
 * Tests cocktail search through SearchActivity and directly on CocktailCollection. A key is either
 * a cocktail name or a comma-separated list of ingredients that a cocktail must all contain.
 * Matching ignores case, extra spaces, punctuation and empty segments, and results keep collection
 * order. The last search also sets the ids that map a result row to the pager index.
 */
package de.fenlatro.cocktailapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SearchTest extends AppTest {

	@Test
	public void searchFindsByNameOrByAllIngredientsAndOpensTheResult() {
		start();
		SearchActivity search = open(SearchActivity.class, new Intent());
		MultiAutoCompleteTextView entry = (MultiAutoCompleteTextView) search.findViewById(R.id.searchentry);
		ListView list = (ListView) search.findViewById(R.id.listView1);
		List<String> offered = new ArrayList<String>();
		// The entry's autocomplete adapter offers ingredient names such as White Rum.
		for (int i = 0; i < entry.getAdapter().getCount(); i++) offered.add((String) entry.getAdapter().getItem(i));
		assertTrue(offered.contains("White Rum"));

		assertEquals(Arrays.asList("Cuba Libre"), find(search, "Cuba Libre"));
		assertEquals(Arrays.asList("Mojito", "Cuba Libre"), find(search, "White Rum, Lime"));
		Object shown = list.getAdapter();
		// An empty key leaves the previous result adapter in place instead of replacing it.
		find(search, "");
		assertSame(shown, list.getAdapter());

		// Negroni (index 4) comes before Gin Tonic (index 5) because results follow collection
		// order.
		assertEquals(Arrays.asList("Negroni", "Gin Tonic"), find(search, "gin"));
		// Clicking row 1, Gin Tonic, sends its collection index 5 rather than the row index.
		list.performItemClick(null, 1, 0);
		Intent intent = started(search);
		assertEquals(CocktailFragmentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(5, intent.getIntExtra("position", -1));
	}

	/**
	 * Types the key, presses search and reads the row texts. A list with no adapter yet counts as
	 * no rows.
	 */
	private List<String> find(SearchActivity search, String keys) {
		((MultiAutoCompleteTextView) search.findViewById(R.id.searchentry)).setText(keys);
		search.findViewById(R.id.button1).performClick();
		ListView list = (ListView) search.findViewById(R.id.listView1);
		List<String> names = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add(row(list, i).getText().toString());
		}
		return names;
	}

	@Test
	public void keysAreCleanedAndEveryIngredientMustMatch() {
		start();
		assertArrayEquals(new String[] { "Cuba Libre" }, CocktailCollection.getCocktailsWith("  cuba  libre! "));
		assertArrayEquals(new String[] { "Mojito", "Cuba Libre" }, CocktailCollection.getCocktailsWith(" white  rum ,, LIME "));
		// getCocktailIds reports the indices from the last getCocktailsWith call, here Mojito 0
		// and Cuba Libre 1, so it must follow a search.
		assertArrayEquals(new int[] { 0, 1 }, CocktailCollection.getCocktailIds());
		assertArrayEquals(new String[] { "Pina Colada" }, CocktailCollection.getCocktailsWith("white rum, coconut cream"));
		// Every listed ingredient must match: no cocktail has both white rum and gin, and a key of
		// only commas and spaces finds nothing.
		assertArrayEquals(new String[0], CocktailCollection.getCocktailsWith("white rum, gin"));
		assertArrayEquals(new String[0], CocktailCollection.getCocktailsWith(" , "));

		Cocktail negroni = CocktailCollection.get(4);
		// Renaming an entry checks that matching lower-cases umlauts. The collection is static and
		// outlives this test, so finally restores the name.
		negroni.name = "Grüne Äpfel";
		try {
			assertArrayEquals(new String[] { "Grüne Äpfel" }, CocktailCollection.getCocktailsWith("grüne äpfel"));
		} finally {
			negroni.name = "Negroni";
		}
	}
}
