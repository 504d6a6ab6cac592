/*
 * Lets the user type one or more comma-separated ingredients with autocompletion, then lists
 * matching cocktails and opens the chosen one in CocktailFragmentActivity. onCreate wires the
 * input field, the search button and the theme read from the shared preference file. onClick runs
 * the search and gives the list a new adapter on each non-empty search. A clicked row position is
 * mapped through CocktailCollection.getSearchResult before it is passed on as the "position"
 * extra, so a search must have run before a row can be clicked.
 */
package de.fenlatro.cocktailapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SearchActivity extends FragmentActivity implements View.OnClickListener{
	
	private ListView list;
	private SharedPreferences settings;
	private MultiAutoCompleteTextView et;
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
         
        // Every screen reads this same preference file, so the theme and the hint setting are
        // shared.
        settings = getApplicationContext().getSharedPreferences("cocktales_settings", MODE_PRIVATE);
        // The hint popup shows unless the user turned it off in settings; a missing key counts as
        // on.
        if(settings.getBoolean("toast", true)){
    		Popup.show(this, getString(R.string.searchhint), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 200, Toast.LENGTH_SHORT);
        }
        
        // Suggestions come from the full ingredient list, and getView is overridden so that each
        // suggestion row uses the app font from FontCache.
        ArrayAdapter<String> sadapter = new ArrayAdapter<String>(this, R.layout.auto_complete, CocktailData.all_ingredients) { 
            @Override 
            public View getView(int position, View convertView, ViewGroup parent) { 
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(FontCache.get(getApplicationContext(),
                		getString(R.string.font)));
				return v;
            } 
        }; 
        
        et = ((MultiAutoCompleteTextView) findViewById(R.id.searchentry));
        et.setAdapter(sadapter);
        // With the comma tokenizer each suggestion completes only the text after the last comma,
        // so several ingredients can be entered, e.g. "Rum, Lime".
        et.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        
        ImageButton searchbut = (ImageButton) findViewById(R.id.button1);
        searchbut.setOnClickListener(this);
        
        // Theme and fonts are applied after the views are looked up, since setFonts uses the et
        // field assigned above.
        setTheme();
        setFonts();
    }

	@Override
	public void onClick(View v) {
		String keywords = et.getText().toString();
		// An empty entry does nothing and leaves any earlier results on screen.
		if(keywords.length() > 0){
			String[] cocktails = CocktailCollection.getCocktailsWith(keywords);
			
			this.list = (ListView) findViewById(R.id.listView1);
			FavoritesAdapter adapter = new FavoritesAdapter(this, R.layout.list_item, cocktails);
			this.list.setAdapter(adapter);
			
			// The click listener is set again on every search, together with the new adapter.
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
		  	  @Override public void onItemClick(AdapterView<?> parent, final View view,
		  	      int position, long id) {
		  	    
		  	    	Intent myIntent = new Intent();
					myIntent.setClass(getApplicationContext(), CocktailFragmentActivity.class);
					myIntent.putExtra("position", CocktailCollection.getSearchResult(position));
					startActivity(myIntent);
		  	  }
		 
		  	});
		}
	}
	
	private void setTheme(){
    	String theme = settings.getString("theme", "default");
    	
    	RelativeLayout rl = (RelativeLayout) findViewById(R.id.RelativeLayout01);
    	// Resources are looked up by name from the stored theme, e.g. "neon" resolves the drawable
    	// neon_bg and the color neon_topbar.
    	int bgid = this.getResources().getIdentifier(theme+"_bg", "drawable", this.getPackageName());
    	rl.setBackgroundResource(bgid);
    	
    	TextView tv = (TextView) findViewById(R.id.textView1);
		int topbarid = this.getResources().getIdentifier(theme+"_topbar", "color", this.getPackageName());
		tv.setBackgroundResource(topbarid);
    }   
	
	private void setFonts(){
		Typeface tf = FontCache.get(getApplicationContext(), getString(R.string.font));
	    
		TextView title = (TextView) findViewById(R.id.textView1);
		et.setTypeface(tf);
	    title.setTypeface(tf);
	}  
	
    private void unbindDrawables(View view) {//Detaching background drawables from all views so they can be freed
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // Recursion descends into every child, so nested layouts and the current list rows are
        // covered as well.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    public void onDestroy() {
        // The tree is walked from the root layout before super.onDestroy runs.
        unbindDrawables(findViewById(R.id.RelativeLayout01));
        super.onDestroy();
    }
}
