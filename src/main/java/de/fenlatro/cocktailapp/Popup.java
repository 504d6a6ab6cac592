/*
 * Shows a toast with a custom view: the text sits on the saved theme's top-bar color, uses the app
 * font, and is centered horizontally. Its vertical place comes from the given gravity and offset.
 */
package de.fenlatro.cocktailapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class Popup {
	
	public static void show(Activity activity, String text, int yGravity, int yOffset, int duration){
		SharedPreferences settings = activity.getApplicationContext().getSharedPreferences("cocktales_settings", Context.MODE_PRIVATE);
		String theme = settings.getString("theme", "default");
		
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout  = inflater.inflate(R.layout.toast,(ViewGroup) activity.findViewById(R.id.toast_layout_root));
		
		TextView tv = (TextView) layout.findViewById(R.id.text);
		tv.setBackgroundResource(activity.getResources().getIdentifier(theme +"_topbar","color", activity.getPackageName()));
		tv.setText(text);
		Typeface font = FontCache.get(activity.getApplicationContext(), activity.getString(R.string.font));
	    tv.setTypeface(font);
		
	    Toast toast = new Toast(activity.getApplicationContext());
	    // The vertical gravity is OR-ed with CENTER_HORIZONTAL, and yOffset moves the toast away
	    // from that edge: BOTTOM with 120 puts it 120 pixels above the bottom.
	    toast.setGravity(yGravity | Gravity.CENTER_HORIZONTAL, 0, yOffset);
	    toast.setDuration(duration);
	    toast.setView(layout);
		toast.show();
		
		//duration: 0 for short or 1 for long.
		
	}
}
