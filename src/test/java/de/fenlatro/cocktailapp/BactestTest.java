/*
 * Tests the blood-alcohol screen and BacList. Typed drinks are validated, normalized, listed and
 * saved as "name&grams#" entries. The BAC is recomputed from start hour, end hour, weight and
 * gender, and the inputs survive recreating and destroying the activity. A second test calls
 * BacList directly to check its encoding, the weight limit, hours across midnight and repeated
 * decoding.
 */
package de.fenlatro.cocktailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BactestTest extends AppTest {

	@Test
	public void typedDrinksAndInputsGiveTheBacAndAreKept() {
		// The main screen is created first, as in the app. The BAC screen gets its own controller
		// so the test can recreate and destroy it later.
		start();
		ActivityController<BactestActivity> controller = Robolectric.buildActivity(BactestActivity.class, new Intent()).setup();
		BactestActivity bactest = controller.get();
		TextView bac = (TextView) bactest.findViewById(R.id.textView4);
		assertEquals(bactest.getString(R.string.bacpreset), bac.getText().toString());

		// An empty amount and a wordy amount are rejected, "40%" is accepted, and the decimal
		// comma in "0,5" becomes a point.
		addDrink(bactest, "", "40");
		addDrink(bactest, "a glass of wine", "12");
		addDrink(bactest, "4 cl Rum", "40%");
		addDrink(bactest, "0,5 l Beer", "5");
		assertEquals(Arrays.asList("4 cl Rum", "0.5 l Beer"), BacList.drinks);
		// Recreating the activity must keep the list and leave it saved.
		bactest = controller.recreate().get();
		bac = (TextView) bactest.findViewById(R.id.textView4);
		assertEquals(Arrays.asList("4 cl Rum", "0.5 l Beer"), BacList.drinks);
		// Grams are ml times percent times 0.8: 40 ml * 0.40 * 0.8 = 12.8 and 500 ml * 0.05 * 0.8
		// = 20.0.
		assertEquals("4 cl Rum&12.8#0.5 l Beer&20.0#", settings.getString("baclist", ""));
		// The first added drink fills the start hour with the current hour of day and stores it as
		// "from".
		String hour = String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		assertEquals(hour, ((EditText) bactest.findViewById(R.id.start)).getText().toString());
		assertEquals(hour, settings.getString("from", ""));

		ListView list = (ListView) bactest.findViewById(R.id.listView1);
		// Tapping textView2 in the second row removes that drink from the list and from the saved
		// string.
		list.getAdapter().getView(1, null, list).findViewById(R.id.textView2).performClick();
		assertEquals(Arrays.asList("4 cl Rum"), BacList.drinks);
		assertEquals("4 cl Rum&12.8#", settings.getString("baclist", ""));

		type(bactest, R.id.start, "22");
		type(bactest, R.id.end, "23");
		type(bactest, R.id.weight, "60");
		CheckBox gender = (CheckBox) bactest.findViewById(R.id.gender);
		// The first click gives the 0.55 case worked out below. The second click leaves the state
		// that is later saved as male, which gives 0.17.
		gender.performClick();
		// 0.9 * 12.8 g / (60 kg * 0.55) - 1 h * 0.1
		assertEquals("0.25", bac.getText().toString());
		gender.performClick();
		assertEquals("0.17", bac.getText().toString());
		// A weight of 20 and an end hour of 25 each bring back the preset text instead of a value.
		type(bactest, R.id.weight, "20");
		assertEquals(bactest.getString(R.string.bacpreset), bac.getText().toString());
		type(bactest, R.id.weight, "60");
		type(bactest, R.id.end, "25");
		assertEquals(bactest.getString(R.string.bacpreset), bac.getText().toString());

		// Taking the activity through pause, stop and destroy stores the typed start hour, weight
		// and gender.
		controller.pause().stop().destroy();
		assertEquals("22", settings.getString("from", ""));
		assertEquals("60", settings.getString("weight", ""));
		assertEquals(true, settings.getBoolean("male", false));
	}

	private void addDrink(BactestActivity bactest, String amount, String percent) {
		type(bactest, R.id.amount, amount);
		type(bactest, R.id.vpercent, percent);
		bactest.findViewById(R.id.button1).performClick();
	}

	private void type(BactestActivity bactest, int box, String text) {
		((EditText) bactest.findViewById(box)).setText(text);
	}

	@Test
	public void bacRules() {
		// 2 cl at 40 % gives 20 * 0.4 * 0.8 = 6.4 g, and the name is kept as typed. "4 glasses
		// Beer" is rejected, so the size stays 1.
		BacList.add("2 Centiliters Gin", "40");
		assertEquals("2 Centiliters Gin&6.4#", BacList.encode());
		BacList.add("4 glasses Beer", "5");
		assertEquals(1, BacList.size());

		// A weight of 140 gives the same result as 100, while 90 does not.
		String capped = BacList.getBac(true, 100, 0, 0);
		assertEquals(capped, BacList.getBac(true, 140, 0, 0));
		assertNotEquals(capped, BacList.getBac(true, 90, 0, 0));
		// Hours wrap past midnight: 22 to 1 counts like 0 to 3, three hours in both cases.
		assertEquals(BacList.getBac(false, 50, 0, 3), BacList.getBac(false, 50, 22, 1));
		// After 20 hours the subtraction would go below zero, and the result stops at 0.0.
		assertEquals("0.0", BacList.getBac(false, 50, 0, 20));

		BacList.drinks.clear();
		BacList.alcohol.clear();
		// Decoding an entry that is already held leaves the encoded list unchanged.
		BacList.decode("Wine&9.6#4 cl Rum&12.8#");
		BacList.decode("Wine&9.6#");
		assertEquals("Wine&9.6#4 cl Rum&12.8#", BacList.encode());
	}
}
