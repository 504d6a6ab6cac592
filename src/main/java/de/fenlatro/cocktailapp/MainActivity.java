/*
 * Home screen whose six image buttons open the other screens. The first creation in a process
 * loads the cocktail data and collection. Every creation then restores the saved shopping list and
 * favorite flags, applies the saved theme to the screen and menu, and wires the buttons. onResume
 * applies the theme again, so a change made in settings shows on return.
 */
package de.fenlatro.cocktailapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class MainActivity extends Activity implements View.OnClickListener {

	private SharedPreferences settings;
	/**
	 * menu_ids and button_names are parallel: index i pairs a button with the name used in its
	 * icon resource.
	 */
	private int[] menu_ids =  {
			R.id.menu_cocktails,
			R.id.menu_faves,
			R.id.menu_search,
			R.id.menu_shopping,
			R.id.menu_bac,
			R.id.menu_settings
	};
	private String[] button_names =  {
			"cocktails",
			"faves",
			"search",
			"shopping",
			"bac",
			"settings"
	};
	/**
	 * Static, so it outlives this activity object and the data setup runs once per process, not
	 * again when the activity is recreated, for example on rotation.
	 */
	private static boolean initialized = false;
	
	@Override
	 protected void onResume() {
	  super.onResume();
	  if (initialized) setTheme();
	 }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (!initialized) {
			CocktailData.init(getApplicationContext());
			CocktailCollection.init();
		}
		initialized=true;
		// loadCache must run before setTheme, because it sets the settings field that setTheme
		// reads.
		loadCache();
		setTheme();
		setListeners();
	}

	private void loadCache() {
		settings = getApplicationContext().getSharedPreferences("cocktales_settings", MODE_PRIVATE);
		// read & parse shopping list
		ShoppingList.addCocktails( settings.getString("sl", ""), " ");
		
		// mark favorites
		for(int i=0;i<CocktailCollection.size();i++){
	    	// Favorite flags are read with the collection index as key ("0", "1" and so on) and
	    	// default to false.
	    	CocktailCollection.get(i).fav=settings.getBoolean(String.valueOf(i), false);
	    }
	}
	
	private void setTheme() {
		// get preferences
		String theme = settings.getString("theme","default");
		
		// assign theme graphics
		RelativeLayout vg = (RelativeLayout) findViewById(R.id.RelativeLayout01);
		vg.setBackgroundResource(getResources().getIdentifier(theme +"_home","drawable", getPackageName()));

		// loop thru menu
		for(int i=0;i<menu_ids.length;i++) {
			ImageButton menu_entry = (ImageButton) findViewById(menu_ids[i]);
			// Theme "default" with i = 4 gives drawable "default_menu_bac".
			menu_entry.setImageResource(getResources().getIdentifier(theme +"_menu_"+button_names[i],"drawable", getPackageName()));
		}
	}

	private void setListeners() {
		// loop thru menu
		for(int i=0;i<menu_ids.length;i++) {
			final ImageButton menu_entry = (ImageButton) findViewById(menu_ids[i]);
			menu_entry.setOnClickListener(this);
		}
	}

	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.menu_cocktails:
	        intent = new Intent(this, CocktailFragmentActivity.class);
	        // CocktailFragmentActivity reads this extra through getExtras(), which returns null
	        // for an intent without extras, so the extra must be set; 0 opens the first cocktail.
	        intent.putExtra("position",0);
			startActivity(intent);
		break;
		
		case R.id.menu_faves:
	        intent = new Intent(this, FavoritesActivity.class);
			startActivity(intent);
		break;
		
		case R.id.menu_search:
	        intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
		break;
		
		case R.id.menu_shopping:
	        intent = new Intent(this, ShoppingActivity.class);
			startActivity(intent);
		break;
		
		case R.id.menu_bac:
	        intent = new Intent(this, BactestActivity.class);
			startActivity(intent);
		break;
		
		case R.id.menu_settings:
	        intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
		break;
		
		default:
		break;
		}
	}

}
