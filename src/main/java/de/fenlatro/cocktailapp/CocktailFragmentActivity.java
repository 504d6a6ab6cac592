package de.fenlatro.cocktailapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

// Fragment based view rendering with swipe gestures
public class CocktailFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// call UI
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cocktail);

		// read settings
		SharedPreferences settings = getApplicationContext().getSharedPreferences("cocktales_settings", MODE_PRIVATE);
		Boolean toast = settings.getBoolean("toast", true);

		// toast boot hint
		if (toast) Popup.show(this, getString(R.string.hint),Gravity.TOP,140,Toast.LENGTH_SHORT);

		// create list to store cocktails
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		// fill list with all cocktails
		this.createFragments(fragments);

		// jump to given position
		int position = getIntent().getExtras().getInt("position");
		
		/*******************************************************************
		 *  This code initiates the fragment rendering			   		  *
		 *******************************************************************/
		FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
		ViewPager myPager = (ViewPager)findViewById(R.id.view_pager);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(position);
	}



	// Fill list with fragments (Extensible for filtered lists)
	protected void createFragments(ArrayList<Fragment> fragments) {

		for (int i=0;i< CocktailCollection.size(); i++){
			Cocktail cocktail = CocktailCollection.get(i);

			// Append cocktail fragments to fragment array
			CocktailFragment cockfrag = new CocktailFragment(cocktail);
			fragments.add(cockfrag);
		}
	}  

}
