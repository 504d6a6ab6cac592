/*
 * Lists the names of the favorite cocktails and opens a tapped one in a pager that holds favorites
 * only. The adapter is built in onCreate and rebuilt on each later resume, so favorites toggled on
 * a cocktail page appear or vanish on return. The background and title bar follow the saved theme,
 * and background drawable callbacks are cleared when the activity is destroyed.
 */
package de.fenlatro.cocktailapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class FavoritesActivity extends FragmentActivity {
	
	private ListView listview;
	private boolean initialized = false;

	@Override
	 protected void onResume() {
	  super.onResume();
	  // initialized is set only at the end of onCreate, so listview is assigned before it is used
	  // here.
	  if (initialized) {
		  String[] faves = CocktailCollection.getFavNames();
		  FavoritesAdapter adapter = new FavoritesAdapter(this, R.layout.list_item,faves);
		  listview.setAdapter(adapter);
	  }
	 }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites);
		
		String[] faves = CocktailCollection.getFavNames();
		listview = (ListView) findViewById(R.id.listView1);
		FavoritesAdapter adapter = new FavoritesAdapter(this, R.layout.list_item,faves);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			    // launch list activity
				Intent intent = new Intent();
		        intent.setClass(getApplicationContext(), FavoritesFragmentActivity.class);
		        // FavoritesFragmentActivity uses the list position as the page index; its pages
		        // are the favorites in collection order.
		        intent.putExtra("position",position);
		        startActivity(intent);
			}

		});
		initialized=true;
		setTheme();
		setFonts();
	}

	private void setTheme() {
		SharedPreferences settings = getApplicationContext().getSharedPreferences("cocktales_settings", MODE_PRIVATE);
		String theme = settings.getString("theme", "default");

		// find theme colors
		LinearLayout ll = (LinearLayout) findViewById(R.id.LinearLayout01);
		// Theme "default" gives drawable "default_bg" and color "default_topbar"; a name that does
		// not exist gives id 0.
		ll.setBackgroundResource(getResources().getIdentifier(theme +"_bg","drawable", getPackageName()));

		TextView topbar = (TextView) findViewById(R.id.textView1);
		topbar.setBackgroundResource(getResources().getIdentifier(theme +"_topbar","color", getPackageName()));
		
	}
	
	private void setFonts() {
		TextView title = (TextView) findViewById(R.id.textView1);
		title.setTypeface(FontCache.get(getApplicationContext(), getString(R.string.font)));
	}
	
	private void unbindDrawables(View view) {
	    if (view.getBackground() != null) {
	      view.getBackground().setCallback(null);
	    }
	    if (view instanceof ViewGroup) {
	      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	        unbindDrawables(((ViewGroup) view).getChildAt(i));
	      }
	    }
	  }
	
	@Override
	public void onDestroy() {
		// Clears background callbacks depth first, starting at the root layout.
		unbindDrawables(findViewById(R.id.LinearLayout01));
		super.onDestroy();
	}
	
}
