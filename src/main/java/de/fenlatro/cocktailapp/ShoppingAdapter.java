/*
 * Adapts the shopping map to a ListView, showing each ingredient with its amount in the app font
 * and the current theme's text color.
 */
package de.fenlatro.cocktailapp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.TreeMap;

public class ShoppingAdapter extends BaseAdapter {
	private Context context;
	
	private TreeMap<String, Amount> map = new TreeMap<String, Amount>();
	private String[] keys;
	private LayoutInflater inflater;

	public ShoppingAdapter(Context context, TreeMap<String, Amount> map) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.map = map;
		// The keys are copied once into an array in the TreeMap's sorted order, so each position
		// maps to a fixed ingredient, e.g. position 0 is the alphabetically first key.
		this.keys = map.keySet().toArray(new String[map.size()]);
	}

	@Override
	public int getCount() {
		return map.size();
	}

	@Override
	public Object getItem(int position) {
		return map.get(keys[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String key = keys[position];
		Amount value = map.get(keys[position]);

		// A new row is inflated on every call, and convertView is not reused.
		RelativeLayout view =  (RelativeLayout) inflater.inflate(R.layout.shopping_item, null);
		TextView ingredient = (TextView) view.findViewById(R.id.textView1);
		TextView amount = (TextView) view.findViewById(R.id.textView2);
		
		Typeface tf = FontCache.get(context.getApplicationContext(),
                context.getString(R.string.font));
		
		ingredient.setTypeface(tf);
		amount.setTypeface(tf);

		ingredient.setText(key);
		// Any "*" in the amount text is replaced by the localized undet string.
		amount.setText(value.toString().replace("*", context.getString(R.string.undet)));
		
		setTheme(view);
		
		return view;
	}
	
	private void setTheme(View v){
    	// The theme is read again for each row, so every row follows the theme stored at the time
    	// it is drawn.
    	String theme = context.getApplicationContext().getSharedPreferences("cocktales_settings", Context.MODE_PRIVATE)
    			.getString("theme", "default");
    	
		int fontid = context.getResources().getIdentifier(theme + "_font", "color" , context.getPackageName());
		int color = context.getResources().getColor(fontid);

		TextView t1 = (TextView) v.findViewById(R.id.textView1);
		TextView t2 = (TextView) v.findViewById(R.id.textView2);
    	t1.setTextColor(color);
    	t2.setTextColor(color);
  }
}
