/*
 * Keeps the drinks consumed as two parallel static lists, display text and grams of alcohol, and
 * estimates blood alcohol from their sum. Input such as "4 cl Rum" plus a percentage is parsed
 * into millilitres through scratch fields, converted to grams and appended. The lists round-trip
 * through a string kept in preferences.
 */
package de.fenlatro.cocktailapp;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

public class BacList {
	/**
	 * Index i in drinks and alcohol describes the same drink; add and remove always change both.
	 */
	public static ArrayList<String> drinks = new ArrayList<String>();
	public static ArrayList<Double> alcohol = new ArrayList<Double>();
	
	private static boolean initialized = false;
	/**
	 * Scratch results written by parseString and read by add.
	 */
	private static String formatted;
	private static double ml;
	private static String name;
	private static String unit;
	private static String amount;
	
	public static int size() {
		return drinks.size();
	}
	
	public static void add(String s, double g) {
		drinks.add(s);
		alcohol.add(g);
	}
	
	public static void remove(int i) {
		drinks.remove(i);
		alcohol.remove(i);
	}
	
	/**
	 * Weights over 100 count as 100. Example: male, 80 kg, 40 g in total, from 20 till 22 gives
	 * 0.9*40/(80*0.7) ≈ 0.643, minus 2*0.1, so "0.44". A till before from wraps past midnight, so
	 * 22 to 2 is 4 hours.
	 */
	public static String getBac(boolean male, int weight, int from, int till) {
		if (weight > 100) {
			weight = 100;
		}
		double fact = (male)? 0.7 : 0.55;
		int hours = (till < from)? 24 - from + till : till - from ;
		double max = (0.9d * total()) / (weight*fact);
		double result = max - (hours*0.1d);
		if (result < 0) return "0.0";
		else return formatDouble(result);
	}

	private static String formatDouble(double val) {
		// Up to two decimals, with '.' as the separator whatever the locale.
		DecimalFormat df = new DecimalFormat("#.##");      
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(dfs);
		return df.format(val);
	}
	
	/**
	 * Each drink becomes "text&grams#", so text must not contain '&' or '#'; add's parsing keeps
	 * them out.
	 */
	public static String encode() {
		String encoded = "";
		for (int i=0;i<drinks.size();i++) {
			encoded += drinks.get(i)+"&";
			encoded += alcohol.get(i)+"#";
		}
		return encoded;
	}

	public static void decode(String saved) {
		// Loads at most once per process, so recreating the activity does not append the saved
		// drinks twice. An empty string counts as loaded too.
		if (initialized) return;
		initialized = true;
		if (saved.length()==0) return;
		String[] decoded = saved.split("#");
		for (int i=0;i<decoded.length;i++) {
			String[] part = decoded[i].split("&");
			drinks.add(part[0]);
			alcohol.add(Double.parseDouble(part[1]));
		}
	}

	public static void add(String input, String vpercent) {
		double percent;
		try {
			String simple = vpercent.replace(" ", "").replace("%", "").replace(',', '.');
			percent = Double.parseDouble(simple);
		} catch (Exception e) { return; }
		try {
			boolean valid = parseString(input);
			if (valid) {
				formatted = amount+" "+unit+" "+name;
				// Grams are millilitres times the volume fraction times 0.8; 4 cl at 40% gives
				// 40*0.4*0.8 = 12.8. An unknown unit yields 0 ml, so nothing is added.
				double gramm = ml*(percent/100f)*0.8d;
				if (ml > 0) add(formatted, gramm);
			}
		} catch (Exception e) {}
	}

	/**
	 * Digits and the first '.' or ',' (stored as '.') form the amount, and letters form the unit
	 * until a space follows it; the rest of the input is the name. An empty amount makes
	 * parseDouble throw, which add catches.
	 */
	private static boolean parseString(String input) {
		boolean ok = true;
		String lowercase = input.toLowerCase();
		unit = ""; amount = "";
		boolean sep=false;
		int breakpoint=-1;
		for (int i=0;i<lowercase.length();i++) {
			char c = lowercase.charAt(i);
			if (c==' ' && unit.length() != 0) {
				//unit->spacing
				breakpoint = i;
				break;
			} else if ((c>='0'&&c<='9') || c=='.' || c==',') {
				if ((c==','||c=='.') && !sep) { amount += '.'; sep=true; }
				else                      	               amount += c;
			} else if (c >= 'a' && c <= 'z') {
				unit += c;
			}
		}
		if (unit.length() > 2) {
			unit = unit.substring(0,1).toUpperCase()+unit.substring(1);
		}
		if (breakpoint > 0 && input.length() > breakpoint+1) {
			name = input.substring(breakpoint+1).replace("#", "").replace("&", "");
		} else {
			name = "Unknown Drink";
		}
		toMl(Double.parseDouble(amount), unit);
		if (amount.length() < 1 || unit.length() < 1) ok=false;
		return ok;
	}

	private static void toMl(double amount, String unit) {
		double fact = 0;
		if (unit.equals("l")||unit.equals("Liter")||unit.equals("Liters")) fact = 1000d;
		else if (unit.equals("cl")||unit.equals("Centiliter")||unit.equals("Centiliters")) fact = 10d;
		else if (unit.equals("ml")||unit.equals("Milliliter")||unit.equals("Milliliters")) fact = 1d;
		ml = amount*fact;
	}

	private static double total() {
		double total=0f;
		for (double i : alcohol) total += i;
		return total;
	}
	

}
