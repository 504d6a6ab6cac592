/*
 * Row adapter for the favorites list that colors each row's text with the saved theme's "_font"
 * color, such as "default_font"; getColor throws if the theme lacks that color.
 */
package de.fenlatro.cocktailapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

public class FavoritesAdapter extends ListAdapter {
	
	public FavoritesAdapter(Context context, int textViewResourceId,
			String[] objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	protected void setTheme(View v) {
		SharedPreferences settings = context.getApplicationContext().getSharedPreferences("cocktales_settings", Context.MODE_PRIVATE);
		String theme = settings.getString("theme", "default");
		int fontid = context.getResources().getIdentifier(theme +"_font","color", context.getPackageName());
		int color = context.getResources().getColor(fontid);
		((TextView) v).setTextColor(color);
	}
}
