/*
 * Reuses the cocktail pager but builds pages only for cocktails marked favorite, in collection
 * order, so a position in the favorites list maps to the same page.
 */
package de.fenlatro.cocktailapp;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class FavoritesFragmentActivity extends CocktailFragmentActivity {

	@Override
	protected void createFragments(ArrayList<Fragment> fragments) {

		for (int i=0;i< CocktailCollection.size(); i++){
			Cocktail cocktail = CocktailCollection.get(i);

			if (cocktail.fav) {
				// Append cocktail fragments to fragment array for each favorite
				CocktailFragment cockfrag = new CocktailFragment(cocktail);
				fragments.add(cockfrag);
			}
		}

	}  

}
