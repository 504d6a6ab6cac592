/*
 * An ArrayAdapter of strings whose getView restyles every row the base adapter builds. It applies
 * the typeface named by R.string.font through FontCache and a text color chosen by the saved
 * theme. Both casts assume that the row layout's root is a TextView.
 */
package de.fenlatro.cocktailapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Rows of plain strings in the app font, colored with the theme's "_font2" color.
 */
public class ListAdapter extends ArrayAdapter<String> {
	protected Context context;

	public ListAdapter(Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter inflates or reuses the row and fills in the string. Styling runs on
		// every call, so a recycled row also gets the current theme.
		View v = super.getView(position, convertView, parent);
		((TextView) v).setTypeface(FontCache.get(context.getApplicationContext(), context.getString(R.string.font)));
		setTheme(v);
		return v;
	}

	protected void setTheme(View v) {
		// The theme saved under "theme" (default "default") picks the color resource named theme
		// plus "_font2", so "neon" resolves neon_font2. getIdentifier returns 0 for a name that
		// does not exist.
		SharedPreferences settings = context.getApplicationContext().getSharedPreferences("cocktales_settings", Context.MODE_PRIVATE);
		String theme = settings.getString("theme", "default");
		int fontid = context.getResources().getIdentifier(theme +"_font2","color", context.getPackageName());
		((TextView) v).setTextColor(context.getResources().getColor(fontid));
	}
}
