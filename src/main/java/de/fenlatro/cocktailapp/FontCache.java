package de.fenlatro.cocktailapp;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads each font from the assets once and hands back the same Typeface on later calls.
 */
public class FontCache {
	private static Hashtable<String, Typeface> fonts = new Hashtable<String, Typeface>();

	public static Typeface get(Context context, String name) {
		Typeface tf = fonts.get(name);
		if (tf == null) {
			tf = Typeface.createFromAsset(context.getAssets(), name);
			fonts.put(name, tf);
		}
		return tf;
	}
}
