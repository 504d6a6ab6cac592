/*
 * Holds an integer quantity and unit, increased in place by add; values below one print as "*".
 */
package de.fenlatro.cocktailapp;

public class Amount {
	public int value;
	public String unit;
	
	public Amount(int n, String u) {
		value = n;
		unit = u;
	}
	
	public void add(int n) {
		value += n;
	}
	
	public String toString() {
		if (value < 1) return "*";
		return (unit.equals(""))? value+"" : value+" "+unit;
	}
	
}
