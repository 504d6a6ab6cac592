/*
 * Shows the settings screen, where three images pick the theme name stored under "theme" and a
 * toggle stores under "toast" whether hint popups appear. Both values go into the same preference
 * file that the other screens read. Choosing a theme commits it and restarts the activity with its
 * own intent, so onCreate runs again and setTheme repaints the screen in the new theme. The toggle
 * only commits its value and keeps the screen as it is.
 */
package de.fenlatro.cocktailapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

public class SettingsActivity extends FragmentActivity implements View.OnClickListener{

	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	private ToggleButton but;
	private Typeface font;
	private LinearLayout ll;
	private TextView topbar,midbar,text;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        
        settings = getApplicationContext().getSharedPreferences("cocktales_settings", MODE_PRIVATE);
        // One editor is kept for the activity's lifetime, and every change is committed right
        // away.
        editor = settings.edit();
        
        font = FontCache.get(getApplicationContext(), getString(R.string.font));
        
        ll = (LinearLayout) findViewById(R.id.LinearLayout01);
        ImageView img1 = (ImageView) findViewById(R.id.imageView1);
        ImageView img2 = (ImageView) findViewById(R.id.imageView2);
        ImageView img3 = (ImageView) findViewById(R.id.imageView3);
        
        topbar = (TextView) findViewById(R.id.textView1);
        midbar = (TextView) findViewById(R.id.textView2);
        text = (TextView) findViewById(R.id.textView3);
        but = (ToggleButton) findViewById(R.id.button1);
        // The toggle starts from the stored value and defaults to on, like the check on the other
        // screens.
        but.setChecked(settings.getBoolean("toast",true));
        
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        but.setOnClickListener(this);
    
        // Fonts are set by walking the root layout, so every TextView inside it gets the app font
        // without being looked up by id.
        setFonts(ll);
        setTheme();
    }
    
    /**
     * Recurses depth-first: each TextView gets the font, and each ViewGroup passes the call on to
     * its children; a view that is not a group ends the recursion.
     */
    private void setFonts(View view){
    	if (view instanceof TextView){
     		((TextView)view).setTypeface(font);
     	}else if(view instanceof ToggleButton){
     		((ToggleButton)view).setTypeface(font);
     	}
     	if(view instanceof ViewGroup){
     		for(int i=0; i < ((ViewGroup) view).getChildCount(); i++){
     			setFonts(((ViewGroup) view).getChildAt(i));
     		}
     	}else{
     		return;
     	}	
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.imageView1:
				editor.putString("theme", "default");
				editor.commit();
				break;
			case R.id.imageView2:
				editor.putString("theme", "noble");
				editor.commit();
				break;
			case R.id.imageView3:
				editor.putString("theme", "neon");
				editor.commit();
				break;
		}
		// Any click that is not the toggle reaches the restart branch; only the three images and
		// the toggle are registered as listeners.
		if(v.getId() == R.id.button1){
			// The stored flag mirrors the toggle's state after the click, e.g. switching it off
			// stores false.
			if(but.isChecked()==false){
				editor.putBoolean("toast", false);
				editor.commit();
			}else{
				editor.putBoolean("toast", true);
				editor.commit();
			}
		}else{
			// Finishing and then starting the same intent recreates the activity, which is how the
			// new theme takes effect.
			Intent intent = getIntent();
		    finish();
		    startActivity(intent);
		}	
	}
	
	private void setTheme(){
    	String theme = settings.getString("theme", "default");
    	
    	LinearLayout ll = (LinearLayout) findViewById(R.id.LinearLayout01);
    	int bgid = this.getResources().getIdentifier(theme + "_bg", "drawable", this.getPackageName());
    	ll.setBackgroundResource(bgid);
    	
		int topbarid = this.getResources().getIdentifier(theme + "_topbar", "color", this.getPackageName());
		topbar.setBackgroundResource(topbarid);
		midbar.setBackgroundResource(topbarid);
    	
		// Besides the background and both bars, the theme's _font color sets the text color of
		// textView3, e.g. default_font for the default theme.
		int fontid = this.getResources().getIdentifier(theme + "_font", "color" , this.getPackageName());
		text.setTextColor(this.getResources().getColor(fontid));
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
        unbindDrawables(findViewById(R.id.LinearLayout01));
        super.onDestroy();
    }
}
