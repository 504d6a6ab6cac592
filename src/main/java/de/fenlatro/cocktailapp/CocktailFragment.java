/*
 * Shows one cocktail as a swipeable page with its name, photo and ingredient and tip lists. Its
 * buttons favorite the cocktail, add it to the shopping list, add it to the blood-alcohol list, or
 * share the app. Every click handler reads and writes the "cocktales_settings" preferences
 * obtained in onCreateView, so none of them works before that method has run. Tapping the photo or
 * any list row flips between the sharp photo and a blurred, dimmed copy with the text overlay
 * faded in, and isBlurred carries that state between taps. The blurred copy is built on first use
 * and reused afterwards.
 */
package de.fenlatro.cocktailapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

public class CocktailFragment extends Fragment implements View.OnClickListener {

	/**
	 * True while the overlay is shown over the blurred photo; toggleOverlay reads it to choose
	 * which way to flip.
	 */
	private boolean isBlurred = false;
	/**
	 * The drawable first set on the image view, kept so overlayOff can restore it without decoding
	 * the resource again.
	 */
	private Drawable sharp;
	/**
	 * Null until the overlay is first shown; renderBlurred fills it once per fragment instance.
	 */
	private BitmapDrawable blurred;

	private String name;
	private String[] ings,tips;
	private int id,imgid;
	/**
	 * Local copy of the cocktail's favorite flag; toggleFav keeps it equal to cocktail.fav.
	 */
	private boolean fav;
	
	private RelativeLayout layout;
	private TextView nameview;
	private TextView ingtext,tiptext;
	private ImageButton favbutton, shopbutton, bacbutton, sharebutton;
	private ImageView imageview;
	private ListView inglist,tiplist;
	private LinearLayout overlay;
	
	private SharedPreferences settings;
	/**
	 * Shared by all click handlers, each of which calls commit() right after its puts, so the
	 * write is synchronous.
	 */
	private SharedPreferences.Editor editor;

	private Cocktail cocktail; 
	
	// Used when the system recreates the page, e.g. on rotation; onCreate then looks the cocktail
	// up again by the id kept in the arguments.
	public CocktailFragment() {
	}

	/**
	 * Stores the cocktail's id in the arguments so that a fragment rebuilt through the empty
	 * constructor can find the same cocktail.
	 */
	public CocktailFragment(Cocktail cocktail) {
        this.cocktail = cocktail;
        Bundle args = new Bundle();
        args.putInt("id", cocktail.id);
        setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (cocktail == null) cocktail = CocktailCollection.get(getArguments().getInt("id"));
		// The name is upper-cased once with the device locale, and this upper-cased text is also
		// what the BAC button stores.
		this.name = cocktail.name.toUpperCase(Locale.getDefault());
		this.id = cocktail.id;
		this.ings = cocktail.ings;
		this.tips = cocktail.tips;
		this.imgid = cocktail.imgid;
		this.fav = cocktail.fav;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cocktail, container, false);
		settings = getActivity().getApplicationContext().getSharedPreferences("cocktales_settings", Context.MODE_PRIVATE);
		editor = settings.edit();

		layout = (RelativeLayout) view.findViewById(R.id.Frame);
		overlay = (LinearLayout) view.findViewById(R.id.Overlay);
		 ingtext = (TextView) view.findViewById(R.id.ingtitle); 
		 tiptext = (TextView) view.findViewById(R.id.tiptitle); 
		
		
		// Button for Toggling Faves
		nameview = (TextView) view.findViewById(R.id.title);
		nameview.setText(name);
		favbutton = (ImageButton) view.findViewById(R.id.favbutton);
		favbutton.setOnClickListener(this);
		// The filled icon is set only when the cocktail is already a favorite; otherwise the
		// layout's default icon stays.
		if (fav) favbutton.setImageResource(R.drawable.icon_faved);
		
		shopbutton = (ImageButton) view.findViewById(R.id.shopbutton);
		shopbutton.setOnClickListener(this);

		bacbutton = (ImageButton) view.findViewById(R.id.bacbutton);
		bacbutton.setOnClickListener(this);

		sharebutton = (ImageButton) view.findViewById(R.id.sharebutton);
		sharebutton.setOnClickListener(this);

		// Image view, click overlays text
		imageview = (ImageView) view.findViewById(R.id.image);
		imageview.setImageResource(imgid);
		imageview.setOnClickListener(this);
		// Captured after setImageResource, so it holds the photo and not the layout's placeholder.
		sharp = imageview.getDrawable();

		inglist = (ListView) view.findViewById(R.id.inglist); 
		ListAdapter adapter = new ListAdapter(getActivity().getApplicationContext(),R.layout.fragment_list,ings);
		inglist.setAdapter(adapter);
		// Rows of both lists toggle the overlay just like a tap on the photo.
		setListener(inglist);
		
		tiplist = (ListView) view.findViewById(R.id.tiplist); 
		ListAdapter adapter2 = new ListAdapter(getActivity(),R.layout.fragment_list,tips);
		tiplist.setAdapter(adapter2);
		setListener(tiplist);
		
		// Must run after the views are looked up, since setTheme writes to layout, nameview and
		// both title views.
		setTheme(view);
		setFont();  

		return view;
	}

	/**
	 * Walks the view tree depth first and clears the callback of every background drawable, so
	 * those drawables no longer point back at these views.
	 */
	private void unbindDrawables(View view) {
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
		unbindDrawables(layout);
		// The image's drawable is not a background, so its callback is cleared separately; it is
		// the sharp or the blurred drawable, depending on the last toggle.
		this.imageview.getDrawable().setCallback(null);
	    super.onDestroy();
	  }
	
	/**
	 * Resource names are built from the saved theme: theme "default" gives drawable "default_bg",
	 * color "default_topbar" and color "default_font2". getIdentifier returns 0 when no such name
	 * exists.
	 */
	private void setTheme(View view) {
		String theme = settings.getString("theme", "default");

		// find theme colors
		layout.setBackgroundResource(getResources().getIdentifier(theme +"_bg","drawable", getActivity().getPackageName()));
		nameview.setBackgroundResource(getResources().getIdentifier(theme +"_topbar","color", getActivity().getPackageName()));
		int fontid = getResources().getIdentifier(theme +"_font2","color", getActivity().getPackageName());
		// getColor throws a NotFoundException if the theme has no matching "_font2" color.
		int color = getResources().getColor(fontid);
		ingtext.setTextColor(color);
		tiptext.setTextColor(color);

	}

	private void setListener(ListView lv) {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggleOverlay();
			}

		});
	}

	/**
	 * FontCache gets the font name from a string resource and returns the Typeface used by the
	 * three title views.
	 */
	private void setFont() {
		Typeface font = FontCache.get(getActivity().getApplicationContext(),getActivity().getString(R.string.font));
		nameview.setTypeface(font);
		ingtext.setTypeface(font);
		tiptext.setTypeface(font);
	}

	/**
	 * Dispatches by object identity; only the image view reaches the else branch, since it is the
	 * one other view registered with this listener.
	 */
	public void onClick(View v) {
		if (v == favbutton) {
			toggleFav();
		} else if (v == shopbutton) {

			// The id is then appended to the saved "sl" string with a space before it: starting
			// empty, adding id 3 and then id 5 stores " 3 5". Adding the same cocktail twice
			// stores its id twice.
			ShoppingList.addIngredients(this.id);
			
			// store shopping list
			editor.putString("sl",settings.getString("sl", "") + " "+ this.id);
			editor.commit();
			// Hint toasts are shown unless the "toast" setting is false.
			if (settings.getBoolean("toast", true)) {
				Popup.show(getActivity(), getString(R.string.addedtoshop),Gravity.BOTTOM, 120, Toast.LENGTH_SHORT);
			}
		} else if (v == bacbutton) {
			// The saved list is loaded first, so the add does not overwrite it.
			BacList.decode(settings.getString("baclist", ""));

			// store time if new
			if (BacList.size() == 0) {
				// When the list was empty, the current hour (0 to 23) is saved as "from"; later
				// additions leave it unchanged.
				Calendar c = Calendar.getInstance();
				editor.putString("from", String.valueOf(c.get(Calendar.HOUR_OF_DAY)));
			}
			// The alcohol content is looked up in CocktailData by this cocktail's id.
			BacList.add(this.name, CocktailData.alcohol_content[this.id]);
			editor.putString("baclist", BacList.encode());
			editor.commit();

			if (settings.getBoolean("toast", true)) {
				Popup.show(getActivity(), getString(R.string.addedtobac),Gravity.BOTTOM, 120, Toast.LENGTH_SHORT);
			}
		} else if (v == sharebutton) {
			Intent sharedialog = new Intent(Intent.ACTION_SEND);
			sharedialog.setType("text/plain");
			// The message is the "recommended" text followed by a store link built from this app's
			// package name.
			String message = getString(R.string.recommended)+"http://play.google.com/store/apps/details?id="+getActivity().getPackageName();
			sharedialog.putExtra(Intent.EXTRA_TEXT, message);
			startActivity(Intent.createChooser(sharedialog, getString(R.string.sharewith)));
		} else {
			toggleOverlay();
		}
	}

	/**
	 * Flips the flag both here and on the cocktail object, which other screens read to list
	 * favorites. The flag is then saved with the cocktail id as its key, so id 7 uses key "7".
	 */
	private void toggleFav() {
		if (fav) {
			favbutton.setImageResource(R.drawable.icon_unfaved);
			this.cocktail.fav = false;
			fav=false;
		} else {
			favbutton.setImageResource(R.drawable.icon_faved);
			this.cocktail.fav = true;
			fav=true;
		}
		editor.putBoolean(String.valueOf(this.id), fav);
		editor.commit();
	}
	
	private void toggleOverlay() {
		if (isBlurred)
			overlayOff();
		else
			overlayOn();
	}

	/**
	 * The overlay fades in over 200 ms while the photo is swapped for the blurred copy at alpha
	 * 180 of 255, about 70 percent opaque.
	 */
	private void overlayOn() {
		fadeIn(overlay,200);
		if (blurred == null)
			renderBlurred();
		imageview.setImageDrawable(blurred);
		imageview.setAlpha(180);
		isBlurred = true;
	}

	/**
	 * Restores the sharp drawable at full opacity; blurred stays cached for the next toggle.
	 */
	private void overlayOff() {
		fadeOut(overlay,200);
		imageview.setImageDrawable(sharp);
		imageview.setAlpha(255);
		isBlurred = false;
	}

	private void fadeIn(View v, int duration) {
		Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setInterpolator(new AccelerateInterpolator());
		fadeIn.setDuration(duration);
		// FillAfter keeps the final alpha once the animation ends, so the overlay stays shown or
		// hidden until the next toggle.
		fadeIn.setFillAfter(true);
		v.startAnimation(fadeIn);
		
		// Hide the tips title when there are no tips.
		if (tips.length == 0) tiptext.setVisibility(View.INVISIBLE);
	}

	private void fadeOut(View v, int duration) {
		Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setInterpolator(new DecelerateInterpolator());
		fadeOut.setDuration(duration);
		fadeOut.setFillAfter(true);
		v.startAnimation(fadeOut);
	}

	/**
	 * Decodes a fresh bitmap from the resource instead of reusing the one on screen, because
	 * blurBitmap recycles its input.
	 */
	private void renderBlurred() {
		Bitmap bm = BitmapFactory.decodeResource(getResources(), imgid);
		blurred = new BitmapDrawable(blurBitmap(bm));
	}

	// RenderScript Blur Filter
	private Bitmap blurBitmap(Bitmap bitmap) {
		// The output has the input's size in ARGB_8888, whose four 8-bit channels match the U8_4
		// element used below.
		Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		// Create render script
		RenderScript rs = RenderScript.create(getActivity().getApplicationContext());

		// Create blur script
		ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

		// Create allocations
		Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
		Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);

		// Set blur radius and input
		blurScript.setRadius(25f);
		blurScript.setInput(allIn);
		// Runs the blur over every pixel into allOut, and copyTo then moves the result into
		// outBitmap. A radius of 25 is the largest ScriptIntrinsicBlur accepts.
		blurScript.forEach(allOut);
		allOut.copyTo(outBitmap);

		// Clean up
		bitmap.recycle();
		// Each call creates and destroys its own RenderScript context, and only outBitmap outlives
		// the call.
		rs.destroy();

		return outBitmap;
	}

}
