/*
 * Loads the recipes from the recipes.txt asset into parallel static arrays indexed by recipe.
 * Non-empty lines are joined with newlines and split on '@', and only segments containing '#'
 * count as recipes. Each recipe is split on '#' into name, alcohol value, shopping list,
 * ingredient lines and optional tips. A read failure is swallowed and leaves zero recipes.
 */
package de.fenlatro.cocktailapp;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;

public class CocktailData {
	public static String basic_font = "Lato-Light.ttf";
    public static int[]     image_ids;
    public static String[]  cocktail_names;
    public static double[]  alcohol_content;
    public static String[][] cocktail_ingredients;
    public static String[][] cocktail_tips;
    public static String[][] shopping_list;
    public static String[]  all_ingredients;
	
	public static void init(Context c) {
		//read data from assets
		String total = "";
		try {
			InputStream is = c.getAssets().open("recipes.txt");				
		    InputStreamReader ir = new InputStreamReader(is);
	    	BufferedReader br = new BufferedReader(ir);
	        String line;
	        while ((line = br.readLine()) != null) {
	        	// readLine drops line ends, so they are put back here; the fields are later split
	        	// on them.
	        	if (line.length() > 0) total += line+"\n";
	        }
	        br.close();
			
		} catch (Exception e) {}
		//split into cocktails
		String[] parts = total.split("@");
		//check parts
		ArrayList<String> cocktails = new ArrayList<String>();
		for (int i=0;i<parts.length;i++) {
			if (parts[i].contains("#")) cocktails.add(parts[i]);
		}
		//initialize arrays with size
		initArrays(cocktails.size());
		//fill arrays
		fillArrays(c, cocktails);
	}
	
	private static void fillArrays(Context c, ArrayList<String> cocktails) {
		HashSet<String> ings = new HashSet<String>();
		for (int i=0;i<cocktails.size();i++) {
			//split into parts
			String[] parted = cocktails.get(i).split("#");
			
			String name;
			//retrieve information
			name = parted[0].toLowerCase().replace(" ", "").replace("\n", "");
			// The image resource name is "cocktail_" plus the lower-cased name without spaces, so
			// "Mai Tai" gives "cocktail_maitai"; getIdentifier returns 0 when no such drawable
			// exists.
			image_ids[i] = c.getResources().getIdentifier("cocktail_"+name, "drawable", c.getPackageName());
			cocktail_names[i]      = parted[0].replace("\n", "");
			alcohol_content[i] = Double.parseDouble(parted[1].replace("\n",""));
			String[] sl = parted[2].split("\n");
			ArrayList<String> tmp = new ArrayList<String>();
			for (int j=0;j<sl.length;j++) {
				// Lines of one character or less, such as stray blanks, are dropped.
				if (sl[j].length()>1) tmp.add(sl[j]);
			}
			shopping_list[i] = tmp.toArray(new String[tmp.size()]);
			for (int j=0;j<shopping_list[i].length;j++) {
				String[] prts = shopping_list[i][j].split(" ");
				// The last token of each shopping line, with '_' shown as a space, goes into a set
				// so duplicates across recipes collapse.
				ings.add(prts[prts.length-1].replace('_', ' '));
			}
			String[] ing = parted[3].split("\n");
			tmp.clear();
			for (int j=0;j<ing.length;j++) {
				if (ing[j].length()>1) tmp.add(ing[j]);
			}
			cocktail_ingredients[i] = tmp.toArray(new String[tmp.size()]);
			//check for tip
			if (parted.length > 4) {
				// Only reached when a tips section exists; otherwise the recipe gets an empty
				// array, never null.
				String[] tip = parted[4].split("\n");
				tmp.clear();
				for (int j=0;j<tip.length;j++) {
					if (tip[j].length()>1) tmp.add(tip[j]);
				}
				cocktail_tips[i] = tmp.toArray(new String[tmp.size()]);
			} else {
				cocktail_tips[i] = new String[0];
			}
		}
		// The order follows the HashSet and is not sorted.
		all_ingredients = ings.toArray(new String[ings.size()]);
	}

	/**
	 * Must run before fillArrays, which writes into these arrays by index.
	 */
	private static void initArrays(int size) {
		image_ids = new int[size];
	    cocktail_names = new String[size];
	    alcohol_content = new double[size];
	    cocktail_ingredients = new String[size][];
	    cocktail_tips = new String[size][];
	    shopping_list = new String[size][];
	}

	
    
}
