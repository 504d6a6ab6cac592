/*
 * Feeds a ListView with one row per drink string, each row with a delete control. Deleting removes
 * the entry from BacList's parallel lists and saves the re-encoded list under "baclist" in the
 * "cocktales_settings" preferences. It then refreshes the rows and recomputes the shown BAC
 * through BactestActivity.updateBac. Row text colours come from a colour resource named after the
 * stored theme.
 */
package de.fenlatro.cocktailapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class BacAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Only read here for count and items, while removal goes through BacList, so this must be the
	 * same list object as BacList.drinks for rows and data to stay aligned.
	 */
	private ArrayList<String> drinks;
	private Context context;
	private SharedPreferences settings;
	
	public BacAdapter(Context context, ArrayList<String> drinks) {
		this.settings = context.getApplicationContext().getSharedPreferences("cocktales_settings", Context.MODE_PRIVATE);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.drinks = drinks;
	}
	
	@Override
	public int getCount() {
		return drinks.size();
	}

	@Override
	public Object getItem(int position) {
		return drinks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int pos = position;
		// A new row is inflated on every call; convertView is not reused.
		RelativeLayout listItem = (RelativeLayout) inflater.inflate(R.layout.bac_item, null);
		TextView drink = (TextView) listItem.findViewById(R.id.textView1);
		drink.setTypeface(FontCache.get(context.getApplicationContext(), context.getString(R.string.font)));
		drink.setText(drinks.get(position));
		TextView delbut = (TextView) listItem.findViewById(R.id.textView2);
		delbut.setTypeface(FontCache.get(context.getApplicationContext(), context.getString(R.string.font)));
		delbut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any exception thrown while removing is caught and ignored.
				try
				{
					removeDrink(pos);
				}
				catch(Exception e)
				{
					
				}
			}
		});
		setTheme(listItem);
		return listItem;
	}
	
	private void removeDrink(int pos) {
		BacList.remove(pos);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("baclist", BacList.encode());
		editor.commit();
		notifyDataSetChanged();
		// Assumes the context is the activity whose layout holds the BAC text view.
		TextView t = (TextView) ((Activity)context).findViewById(R.id.textView4);
		BactestActivity.updateBac(t);
	}
	
	private void setTheme(View v) {
		String theme = settings.getString("theme","default");
		// Looks up "<theme>_font" as a colour resource; the theme falls back to "default" when
		// none is stored.
		int fontid  = context.getResources().getIdentifier(theme+"_font", "color", context.getPackageName());
		int color = context.getResources().getColor(fontid);
		TextView t1 = (TextView) v.findViewById(R.id.textView1);
		t1.setTextColor(color);
		TextView t2 = (TextView) v.findViewById(R.id.textView2);
		t2.setTextColor(color);
	}

}
