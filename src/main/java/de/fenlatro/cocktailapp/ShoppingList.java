/*
 * Keeps one static, alphabetically sorted map from ingredient name to summed Amount, built from
 * the per-cocktail entries in CocktailData.shopping_list and shared with the shopping screen.
 */
package de.fenlatro.cocktailapp;

import java.util.Map;
import java.util.TreeMap;

public class ShoppingList{
	private static TreeMap<String, Amount> shoppinglist = new TreeMap<String, Amount>();

	public static void clear() {
		shoppinglist.clear();
	}

	public static void addIngredients(int id){
		for(int i = 0; i < CocktailData.shopping_list[id].length; i++){
			// Each entry is split at its first two spaces into count, unit and name, e.g. "4 cl
			// White_Rum" gives count 4, unit "cl" and key "White Rum"; any "*" in the unit is
			// removed.
			String[] tokenized = CocktailData.shopping_list[id][i].split(" ",3);

			String key = tokenized[2].replace('_', ' ');
			String unit = tokenized[1].replace("*", "");

			int count = Integer.parseInt(tokenized[0]);

			// An ingredient already in the map has the new count added to its existing Amount
			// instead of getting a second entry.
			if(shoppinglist.containsKey(key)){
				Amount amount = shoppinglist.get(key);
				amount.add(count);
			}else{
				Amount amount = new Amount(count, unit);
				shoppinglist.put(key, amount);
			}
		}
	}
	
	public static TreeMap<String, Amount> getShoppingList(){
		return shoppinglist;
	}
	
	public static void addCocktails(String ids, String separator){
		// Ids are only loaded into an empty list, so calling this again does not add the same
		// cocktails twice.
		if(shoppinglist.size() < 1){
			String[] idlist = ids.split(separator);

			for(int i = 0; i < idlist.length; i++){
				if(idlist[i].length() > 0){
					addIngredients(Integer.parseInt(idlist[i]));
				}
			}
		}
	}

	/**
	 * Each Amount switches between cl and ml by a factor of ten; amounts in other units are left
	 * as they are.
	 */
	public static void convert(){
		for (Map.Entry<String, Amount> entry : shoppinglist.entrySet()) {
			Amount amount = entry.getValue();
			
			if(amount.unit.equals("cl")){
				amount.unit = "ml";
				amount.value *= 10;
			}else if(amount.unit.equals("ml")){
				amount.unit = "cl";
				amount.value /= 10;
			}
		}
	}
}
