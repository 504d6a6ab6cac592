/*
 * Mutable record for one recipe, filled by CocktailCollection.init; fav marks favourites.
 */
package de.fenlatro.cocktailapp;

public class Cocktail {
	public int id;
	public int imgid;
	public String name;
	public String[] ings;
	public String[] tips;
	public boolean fav;
	
}
