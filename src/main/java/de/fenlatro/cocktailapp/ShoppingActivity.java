/*
 * Shows the combined shopping list from ShoppingList and offers two actions: switching cl and ml
 * amounts, and clearing the list. The adapter wraps the static map directly, so after either
 * action only notifyDataSetChanged is called to redraw. Clearing takes two taps on the trash
 * button within two seconds. A background thread resets the armed flag, and the UI thread reads it
 * on the next tap.
 */
package de.fenlatro.cocktailapp;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TreeMap;

public class ShoppingActivity extends FragmentActivity{
	
	private ListView listview;
	private SharedPreferences settings;
	/**
	 * Armed state for the two-tap delete; it is volatile because a background thread writes it
	 * back to false.
	 */
	private volatile boolean delete = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        
        settings = getApplicationContext().getSharedPreferences("cocktales_settings", MODE_PRIVATE);
        
        TreeMap<String, Amount> slist = ShoppingList.getShoppingList();
        ShoppingAdapter adapter = new ShoppingAdapter(this, slist);
        listview = (ListView) findViewById(R.id.listView1);
        listview.setAdapter(adapter);
        
        ImageButton trashbut = (ImageButton) findViewById(R.id.button1);
        ImageButton clmlbut = (ImageButton) findViewById(R.id.button2);
        trashbut.setOnTouchListener(deleteListener());
        clmlbut.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// convert changes the Amount objects in place, so the same map entries are redrawn
				// in the other unit, e.g. 4 cl becomes 40 ml.
				ShoppingList.convert();
				((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
			}
        	
        });
        
        setTheme();
        setFonts();
    }
    
    private void setTheme(){
    	String theme = settings.getString("theme", "default");
    	
    	RelativeLayout rl = (RelativeLayout) findViewById(R.id.RelativeLayout01);
    	int bgid = this.getResources().getIdentifier(theme+"_bg", "drawable", this.getPackageName());
    	rl.setBackgroundResource(bgid);
    	
    	TextView tv = (TextView) findViewById(R.id.textView1);
		int topbarid = this.getResources().getIdentifier(theme+"_topbar", "color", this.getPackageName());
		tv.setBackgroundResource(topbarid);
    }
    
    // First tap arms the delete for two seconds, a second tap within that time clears the list
    private View.OnTouchListener deleteListener(){
    	return new View.OnTouchListener() {
        	@Override
        	public boolean onTouch(View v, MotionEvent e) {
        		// Only the finger lifting counts as a tap; down and move events return false and
        		// are not consumed.
        		if(e.getAction() == MotionEvent.ACTION_UP){
        			if(delete){
    					// The second tap clears the in-memory list and also empties the "sl"
    					// preference.
    					ShoppingList.clear();
    					SharedPreferences.Editor editor = settings.edit();
    					editor.putString("sl", "");
    					editor.commit();
    					((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
    				}else{
    					// First tap: arm the delete and show the confirmation hint if hints are
    					// enabled.
    					delete = true;
    					if(settings.getBoolean("toast", true)){
            				Popup.show(ShoppingActivity.this, getString(R.string.delconf), Gravity.BOTTOM, 120, Toast.LENGTH_SHORT);
            			}
    					// The reset runs off the UI thread so the two-second wait does not block
    					// it; if the sleep is interrupted, the flag is reset at once and the
    					// interrupt status is kept.
    					Runnable r = new Runnable() {
    						@Override
    						public void run() {
    							try {
    								Thread.sleep(2000);
    							} catch (InterruptedException e) {
    								Thread.currentThread().interrupt();
    							}
    							delete = false;
    						}
    					};
    					Thread t = new Thread(r);
    					t.start();
    				}
                    // ACTION_UP is consumed in both branches.
                    return true;
                }
        		return false;
        	}
        };
    }
    
    private void setFonts(){
		Typeface tf = FontCache.get(getApplicationContext(), getString(R.string.font));
	    
		TextView title = (TextView) findViewById(R.id.textView1);
	    title.setTypeface(tf);
	}  
    
    private void unbindDrawables(View view) {//Detaching background drawables from all views so they can be freed
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drawable callbacks are detached from the root layout downward before the activity is
        // torn down.
        unbindDrawables(findViewById(R.id.RelativeLayout01));
        super.onDestroy();
    }
}
