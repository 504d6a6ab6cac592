/*
 * Tests the shopping list. Each page's shop button adds that cocktail, saved as space-separated
 * indices. The shopping screen merges amounts per ingredient, sorted by name. button2 toggles cl
 * and ml, and the clear button empties the list only on a second lift.
 */
package de.fenlatro.cocktailapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class ShoppingTest extends AppTest {

	@Test
	public void shopButtonsFillTheListWhichSwitchesUnitsAndClearsOnASecondTap() {
		start();
		CocktailFragmentActivity pager = cocktails(0);
		page(pager, 0).findViewById(R.id.shopbutton).performClick();
		page(pager, 1).findViewById(R.id.shopbutton).performClick();
		// Each added cocktail appends a space and its index.
		assertEquals(" 0 1", settings.getString("sl", ""));

		ShoppingActivity shopping = open(ShoppingActivity.class, new Intent());
		ListView list = (ListView) shopping.findViewById(R.id.listView1);
		assertEquals(6, list.getAdapter().getCount());
		// Amounts of one ingredient add up. White Rum 9 cl is Cuba Libre's 5 cl plus 4 cl from the
		// Mojito, and limes count 2; Soda Water has no number.
		assertEquals("Cola 12 cl", item(list, 0));
		assertEquals("Lime 2", item(list, 1));
		assertEquals("Soda Water as needed", item(list, 3));
		assertEquals("White Rum 9 cl", item(list, 5));

		View clml = shopping.findViewById(R.id.button2);
		// cl becomes ml at ten times the value, 9 cl to 90 ml, while tsp is left as it is. A
		// second press turns it back.
		clml.performClick();
		assertEquals("White Rum 90 ml", item(list, 5));
		assertEquals("Sugar 2 tsp", item(list, 4));
		clml.performClick();
		assertEquals("White Rum 9 cl", item(list, 5));

		View clear = shopping.findViewById(R.id.button1);
		// The first lift leaves the list and the saved string as they are. The second lift empties
		// both and saves "".
		lift(clear);
		assertEquals(6, list.getAdapter().getCount());
		assertEquals(" 0 1", settings.getString("sl", ""));
		lift(clear);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("", settings.getString("sl", null));
	}

	private String item(ListView list, int position) {
		View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(R.id.textView1)).getText() + " " + ((TextView) v.findViewById(R.id.textView2)).getText();
	}

	private void lift(View v) {
		// Sends a lone ACTION_UP at (0,0) to the view's touch handling, with down and event time
		// both now.
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}
}
