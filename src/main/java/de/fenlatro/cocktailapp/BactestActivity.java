/*
 * Screen for listing drinks and showing an estimated blood alcohol value. Start hour, end hour,
 * weight and gender live in static fields so the static updateBac, also called from BacAdapter,
 * can read them. Text watchers and the gender checkbox keep these fields current and recompute on
 * each change. Drinks go through BacList, whose encoded form is saved after each change, while
 * start, weight and gender are saved in onDestroy.
 */
package de.fenlatro.cocktailapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class BactestActivity extends FragmentActivity {
	public static int from;
	public static int till;
	public static int weight;
	public static boolean male;
	private LinearLayout root;
	private TextView bac;
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	private Typeface font;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bactest);
		settings = getApplicationContext().getSharedPreferences("cocktales_settings", MODE_PRIVATE);
		editor = settings.edit();
		// Must run before addDrinkWidget, which binds the adapter to BacList.drinks.
		BacList.decode(settings.getString("baclist", ""));
		root = (LinearLayout) findViewById(R.id.LinearLayout);
		bac = (TextView) findViewById(R.id.textView4);
		font = FontCache.get(getApplicationContext(), getString(R.string.font));
		if (settings.getBoolean("toast", true)) {
			Popup.show(BactestActivity.this, getString(R.string.bachint), Gravity.CENTER, 0, Toast.LENGTH_LONG);
		}
		addDrinkWidget();
		userDataWidget();
		setTheme();
		setFonts(root);
		updateBac(bac);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void addDrinkWidget() {
		final ListView  drinklist  = (ListView)    findViewById(R.id.listView1);
		BacAdapter adapter = new BacAdapter(BactestActivity.this,BacList.drinks);
		drinklist.setAdapter(adapter);
		ImageButton addbutton = (ImageButton) findViewById(R.id.button1);
		final EditText amountbox  = (EditText)    findViewById(R.id.amount);
		final EditText vpercentbox  = (EditText)    findViewById(R.id.vpercent);
		addbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The first drink sets the start hour to now; setting the box text fires the
				// watcher, which updates from.
				if (BacList.size()==0) {
					int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
					editor.putString("from", String.valueOf(now));
					updateFrom(now);
				}
				// BacList.add silently ignores input it cannot parse, but the list is still
				// re-saved and the BAC refreshed.
				BacList.add(amountbox.getText().toString(), vpercentbox.getText().toString());
				editor.putString("baclist", BacList.encode());
				editor.commit();
				((BacAdapter)drinklist.getAdapter()).notifyDataSetChanged();
				updateBac(bac);
			}
		});
	}
	private void updateFrom(int now) {
		EditText frombox = (EditText) findViewById(R.id.start);
		frombox.setText(String.valueOf(now));
	}

	private void userDataWidget( ) {
		final EditText frombox = (EditText) findViewById(R.id.start);
		String savedFrom = settings.getString("from", "");
		// from is only loaded when a value is saved; otherwise it keeps its current static value,
		// 0 on a fresh process.
		if (savedFrom.length()>0) {
			from = Integer.parseInt(savedFrom);
		}
		// These setText calls run before the watchers are attached, so the static fields are
		// assigned directly here.
		frombox.setText(savedFrom);
		final EditText tillbox = (EditText) findViewById(R.id.end);
		// The end hour is always reset to the current hour rather than restored.
		till = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		tillbox.setText(String.valueOf(till));
		final EditText weightbox = (EditText) findViewById(R.id.weight);
		String savedWeight = settings.getString("weight", "");
		// A saved weight needs at least two characters to be loaded.
		if (savedWeight.length()>1) {
			weight = Integer.parseInt(savedWeight);
		}
		weightbox.setText(savedWeight);
		final CheckBox genderbox = (CheckBox) findViewById(R.id.gender);
		male = settings.getBoolean("male", true);
		genderbox.setChecked(male);
		genderbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				male = genderbox.isChecked();
				updateBac(bac);
			}
		});
		
		TextWatcher tw = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Text that is not an integer, including an empty box, becomes -1, which updateBac
				// treats as out of range.
				int value = -1;
				try {
					value = Integer.parseInt(s.toString());
				} catch (Exception e) { }
				// The box is identified by comparing the CharSequence with each box's Editable by
				// reference.
				if (s == frombox.getText()) {
					from=value;
				} else if (s == tillbox.getText()) {
					till=value;
				} else if (s == weightbox.getText()) {
					weight=value;
				}
				updateBac(bac);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		
		frombox.addTextChangedListener(tw);
		tillbox.addTextChangedListener(tw);
		weightbox.addTextChangedListener(tw);
		genderbox.addTextChangedListener(tw);
	}

	//updates the bac display
	public static void updateBac(TextView t) {
		// Shows the preset hint unless both hours are within 0..24 and weight is strictly between
		// 30 and 150.
		if (from < 0 || from > 24 || till < 0 || till > 24 || weight <= 30 || weight >= 150) {
			t.setText(t.getContext().getApplicationContext().getString(R.string.bacpreset));
		} else {
			t.setText(BacList.getBac(BactestActivity.male,BactestActivity.weight,BactestActivity.from,BactestActivity.till));
		}
	}

	/**
	 * Background resources are looked up by name from the stored theme, e.g. "default_bg" and
	 * "default_topbar".
	 */
	private void setTheme() {
		Context c = getApplicationContext();
		SharedPreferences settings= c.getSharedPreferences("cocktales_settings", MODE_PRIVATE);
		String theme = settings.getString("theme","default");
		LinearLayout ll = (LinearLayout) findViewById(R.id.LinearLayout);
		ll.setBackgroundResource(getResources().getIdentifier(theme+"_bg", "drawable", getPackageName()));
		TextView topbar = (TextView)findViewById(R.id.textView1);
		topbar.setBackgroundResource(getResources().getIdentifier(theme+"_topbar", "color", getPackageName()));
		LinearLayout userdata = (LinearLayout)findViewById(R.id.LinearLayout01);
		userdata.setBackgroundResource(getResources().getIdentifier(theme+"_topbar", "color", getPackageName()));
	}

	/**
	 * Applies the cached font to every TextView in the tree, depth first.
	 */
	private void setFonts(View v)
	{
		if (v instanceof TextView )
			((TextView) v).setTypeface(font);
		if ( v instanceof ViewGroup ){
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i ++){
				setFonts(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	/**
	 * Detaches background drawables across the view tree so they keep no callback to the views.
	 */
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
	public void onDestroy(){
		// Only in-range start and weight values are written; out-of-range ones leave the earlier
		// saved value.
		if (from>=0&&from<=24) editor.putString("from", String.valueOf(from));
		if (weight>30&&weight<150) editor.putString("weight", String.valueOf(weight));
		editor.putBoolean("male", male);
		editor.commit();
		unbindDrawables(findViewById(R.id.LinearLayout));
		super.onDestroy();
	}
}
