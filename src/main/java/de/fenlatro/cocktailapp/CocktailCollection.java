/*
 * Builds Cocktail objects from CocktailData's parallel arrays and answers searches over them. A
 * search either matches one cocktail by name or returns every cocktail whose shopping list holds
 * all given ingredients. The matching indices go into a shared static list that getCocktailIds and
 * getSearchResult read afterwards, so those reflect the latest search. init must run after
 * CocktailData.init and only once, since each call appends.
 */
package de.fenlatro.cocktailapp;

import java.util.ArrayList;
import java.util.Locale;

public class CocktailCollection {
	private static ArrayList<Cocktail> cocktails = new ArrayList<Cocktail>();
	private static ArrayList<Integer> results = new ArrayList<Integer>();
	
	public static void init() {
		// A cocktail's id equals its index in the data arrays and in this list.
		for (int i=0;i<CocktailData.image_ids.length;i++) {
			Cocktail ct = new Cocktail();
			ct.id = i;
			ct.imgid = CocktailData.image_ids[i];
			ct.name  = CocktailData.cocktail_names[i];
			ct.ings  = CocktailData.cocktail_ingredients[i];
			ct.tips  = CocktailData.cocktail_tips[i];
			cocktails.add(ct);
		}
	}
	
	public static Cocktail get(int i) {
		return cocktails.get(i);
	}
	
	public static int size() {
		return cocktails.size();
	}
	
	public static String[] getFavNames() {
		ArrayList<String> names = new ArrayList<String>();
		for (int i=0;i<cocktails.size();i++) {
			if (cocktails.get(i).fav) names.add(cocktails.get(i).name);
		}
		return names.toArray(new String[names.size()]);
	}

	public static String[] getCocktailsWith(String input) {
		// Cleared first so results holds only this search's indices, in the same order as the
		// returned names.
		results.clear();
		String[] split = input.split(",");
		ArrayList<String> keys = new ArrayList<String>();
		for (int i=0;i<split.length;i++) {
			String curr = deleteSymbols(split[i]);
			if (curr.length()>0) keys.add(curr);
		}
		int[] hits;
		// A single key is first tried as an exact name, so "mai_tai" would match a cocktail named
		// "Mai Tai"; if that fails it falls through to the ingredient search. Several keys, such
		// as "gin, tonic", are always combined as ingredients that must all be present.
		if (keys.size()==1) {
			int pos = searchByName(keys.get(0));
			if (pos>-1) {
				results.add(pos);
				return new String[] { cocktails.get(pos).name };
			}
		}
		hits = searchByIngredient(keys);
		String[] names = new String[hits.length];
		for (int i=0;i<hits.length;i++) {
			names[i] = cocktails.get(hits[i]).name;
		}
		return names;
	}

	private static int searchByName(String key) {
		for (int i=0;i<cocktails.size();i++) {
			String s1 = cocktails.get(i).name.toUpperCase(Locale.getDefault());
			String s2 = key.toUpperCase(Locale.getDefault()).replace("_", " ");
			if (s1.equals(s2)) return i;
		}
		return -1;
	}
	
	private static int[] searchByIngredient(ArrayList<String> keys) {
		boolean[][] found = new boolean[keys.size()][];
		for (int i=0;i<keys.size();i++) {
			boolean[] hit = new boolean[cocktails.size()];
			for (int j=0;j<cocktails.size();j++) {
				hit[j] = hasIngredient(j,keys.get(i));
			}
			found[i] = hit;
		}
		return compareHits(found);
	}

	private static int[] compareHits(boolean[][] found) {
		//no search keys, no hits
		if (found.length == 0) return new int[0];
		// found[0] is reused as the accumulator and gets overwritten.
		boolean[] hasAll = found[0];
		for (int i=1;i<found.length;i++) {
			for (int j=0;j<cocktails.size();j++) {
				if (!found[i][j]) hasAll[j] = false;
			}
		}
		int length=0; for (int i=0;i<hasAll.length;i++) if (hasAll[i]) length++;
		int[] hits = new int[length];
		int curr=0;
		for (int i=0;i<hasAll.length;i++) {
			if (hasAll[i]) {
				hits[curr] = i;
				results.add(i);
				curr++;
			}
		}
		return hits;
	}

	/**
	 * Compares the third space-separated token of each shopping-list line, ignoring case, so each
	 * line needs at least three tokens.
	 */
	private static boolean hasIngredient(int i, String key) {
		String[] ingredients = CocktailData.shopping_list[i];
		boolean hasIng = false;
		for (int j=0;j<ingredients.length;j++) {
			String curr = ingredients[j].split(" ")[2].toUpperCase(Locale.getDefault());
			if (curr.equals(key.toUpperCase(Locale.getDefault()))) hasIng = true;
		}
		return hasIng;
	}

	/**
	 * Keeps letters in 'A'..'z' (a range that also spans some punctuation), in 'Ä'..'ü' and 'ß',
	 * and turns a space between two words into '_'; " white rum" becomes "white_rum".
	 */
	private static String deleteSymbols(String s) {
		String res = "";
		boolean postword = false;
		for (int i=0;i<s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'A' && c <= 'z') || (c >= 'Ä' && c <= 'ü') || c == 'ß' ) {
				res += c; postword = true;
			} else if (c == ' ' && postword) {
				if (i+1<s.length() && ((s.charAt(i+1) >= 'A' && s.charAt(i+1) <= 'z') || (s.charAt(i+1) >= 'Ä' && s.charAt(i+1) <= 'ü'))) {
					res += '_';
				}
			}
		}
		return res;
	}

	public static int[] getCocktailIds() {
		int[] ret = new int[results.size()];
		for (int i=0;i<results.size();i++) {
			ret[i] = results.get(i);
		}
		return ret;
	}

	public static int getSearchResult(int i) {
		return results.get(i);
	}


}
