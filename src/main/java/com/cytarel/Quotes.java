/*
 * Shows one quote at a time from a chosen category, reading the quote text and its author from two
 * bundled JSON assets whose arrays are indexed in parallel by the same position. onCreate turns
 * today's day of year into a starting position and turns the category index from the launching
 * intent into the JSON keys. The back, next and reload buttons then move position and count and
 * call set_quote to redraw. current_quote and current_author reread the assets at the shared
 * position field, and the favorite handlers use that quote text as the key into the database
 * helper, while banner and interstitial ads load alongside.
 */
package com.cytarel;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Quotes extends MyMenu implements View.OnClickListener {

	/**
	 * Supplies the category names that categoriesIndex selects from.
	 */
	ArrayCategories ac = new ArrayCategories ();

	TextView tv_title;
	TextView tv_quote;
	TextView tv_author;
	TextView tv_date;
	TextView tv_count;

	Calendar cal;
	ImageButton btn_back;
	ImageButton btn_next;
	ImageButton btn_fav;
	ImageButton btn_share;
	ImageButton btn_reload;
	LinearLayout ll_quote;

	DataBaseSampleActivity db;

	JSONArray quotes_array;
	JSONObject quotes_obj;

	JSONArray quotes_authors_array;
	JSONObject quotes_authors_obj;

	InterstitialAd mInterstitialAd;

	public String quote;
	public String category;
	public String author;
	public String quotes_category;		// key in quotes.json
	public String quotes_authors_category;		// key in quotes_authors.json

	Animation bounces;

	public String simple_full_quotes;

	int categoriesIndex;
	/**
	 * Zero-based index into both category arrays, kept in 0..array_length-1 by every button
	 * handler; current_quote and current_author read this field directly, so it must be updated
	 * before they are called.
	 */
	int position;
	int doy;		// Day of Year
	int array_length = 122;	// number of quotes per category
	int count;	// day counter shown as "count/366"

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quotes);

		db = new DataBaseSampleActivity(getApplicationContext());

		// Google Adsense Code Start
		AdView adview = findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adview.loadAd(adRequest);
		// Google Adsense Code End

		// Prepare the Interstitial Ad
		mInterstitialAd = new InterstitialAd(this);
		// Insert the Ad Unit ID
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Prepare an Interstitial Ad Listener
		mInterstitialAd.setAdListener(new AdListener() {
			// Each closed interstitial triggers loading a fresh one, so a later back press has an
			// ad to show.
			public void onAdClosed() {
				// Load the next ad once this one is closed
				requestNewInterstitial();
			}
		});

		requestNewInterstitial();
		// Show the InterstitialAd only if it is already loaded
		if (mInterstitialAd.isLoaded())
			mInterstitialAd.show();

		tv_title = findViewById(R.id.tv_title);
		tv_quote = findViewById(R.id.tv_quote);
		tv_author = findViewById(R.id.tv_author);
		tv_date = findViewById(R.id.tv_date);
		tv_count = findViewById(R.id.tv_count);

		btn_back = findViewById(R.id.btn_back);
		btn_next = findViewById(R.id.btn_next);
		btn_fav = findViewById(R.id.btn_fav);
		btn_share = findViewById(R.id.btn_share);
		btn_reload = findViewById(R.id.btn_reload);

		ll_quote = findViewById(R.id.ll_quote);

		btn_back.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		btn_fav.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		btn_reload.setOnClickListener(this);

		Typeface tf_quote = Typeface.createFromAsset(getAssets(), "fonts/Blokletters-Balpen.ttf");
		tv_quote.setTypeface(tf_quote);

		Typeface tf_author = Typeface.createFromAsset(getAssets(), "fonts/Blokletters-Viltstift.ttf");
		tv_author.setTypeface(tf_author);

		btn_fav.setBackgroundResource(R.drawable.fav_off);

		cal = Calendar.getInstance();
		// The displayed date is the short month name in the default locale, the day of month, a
		// comma and the year.
		SimpleDateFormat month_date = new SimpleDateFormat("MMM");
		String month_name = month_date.format(cal.getTime());
		tv_date.setText(month_name + " " + cal.get(Calendar.DAY_OF_MONTH)  + ", " + cal.get(Calendar.YEAR));

		doy = cal.get(Calendar.DAY_OF_YEAR);

		// For day 200 this gives 199 % 122 = 77; for day 122 either branch gives 121, so every day
		// maps into 0..121.
		if (doy > array_length) {
			position = (doy - 1) % array_length;
		} else {
			position = doy - 1;
		}

		// count starts at the real day of year, so a leap year's last day shows 366/366.
		count = doy;

		// Without the extra the first category is used.
		categoriesIndex = getIntent().getIntExtra("categoriesIndex", 0);
		category = ac.Categories[categoriesIndex];
		// These suffixed names must match the top-level keys in the two JSON assets, or set_quote
		// finds no array.
		quotes_category = category + "_quotes";
		quotes_authors_category = category + "_quotes_authors";

		tv_title.setText(category + " Quotes");

		// fun_fav_bg runs after set_quote and looks up by current_quote(), which reads the
		// just-set position.
		anim();
		set_quote(position, count);
		fun_fav_bg();

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_back: {
				anim();
				position--;
				// Position and count wrap independently: from position 0 and count 1, back gives
				// position 121 and count 366.
				if (position < 0) position = array_length - 1;
				count--;
				if (count < 1) count = 366;

				set_quote(position, count);
				fun_fav_bg();
				break;
			}
			case R.id.btn_next: {

				anim();
				position++;
				if (position > array_length - 1) position = 0;
				count++;
				if (count > 366) count = 1;

				set_quote(position, count);
				fun_fav_bg();
				break;
			}
			case R.id.btn_reload: {
				anim();
				Random random = new Random();
				// nextInt excludes its bound, so position falls in 0..121 and count becomes 1..122
				// rather than the calendar day.
				position = random.nextInt(array_length);
				count = position + 1;
				set_quote(position, count);
				fun_fav_bg();
				break;
			}
			// Toggles the shown quote's favorite state and icon.
			case R.id.btn_fav: {
				fun_fav_quote_search();
				break;
			}
			case R.id.btn_share: {

				String app_name = "2016 Hike Messages - Android App";
				String app_link = "https://play.google.com/store/apps/details?id=com.cytarel&hl=en";
				// The shared text is the app name, the quote, the author and the store link,
				// separated by blank lines.
				simple_full_quotes = app_name + "\n\n" + current_quote() + "\n" + current_author() + "\n\n" + app_link;

				//Social Sharing of Quotes
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, simple_full_quotes);
				startActivity(Intent.createChooser(sharingIntent, "Share Using"));

				break;
			}

		}
	}

	/**
	 * An empty cursor for the quote text means it is not saved yet, so it is inserted with its
	 * author and the icon turned on; otherwise it is deleted by its text and the icon turned off.
	 * Because the lookup key is only the text, identical text in two categories shares one
	 * favorite state.
	 */
	private void fun_fav_quote_search() {

		db.open();
		Cursor cur = db.getQuotes(current_quote());
		if (cur.getCount() == 0) {

			btn_fav.setBackgroundResource(R.drawable.fav_on);

			Toast.makeText(getApplicationContext(),
					"Added to Favorites",
					Toast.LENGTH_SHORT).show();

			db.insert(current_quote(), current_author());
			cur.close();
			db.close();

		} else {

			btn_fav.setBackgroundResource(R.drawable.fav_off);

			Toast.makeText(getApplicationContext(),
					"Removed from Favorites",
					Toast.LENGTH_SHORT).show();

			db.delete(current_quote());
			cur.close();
			db.close();

		}

	}


	/**
	 * Only syncs the icon with the database for the current quote; nothing is inserted or removed.
	 */
	private void fun_fav_bg() {

		db.open();
		Cursor cur = db.getQuotes(current_quote());
		if (cur.getCount() == 0) {

			btn_fav.setBackgroundResource(R.drawable.fav_off);
			cur.close();
			db.close();

		} else {

			btn_fav.setBackgroundResource(R.drawable.fav_on);
			cur.close();
			db.close();

		}

	}

	/**
	 * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8, returning
	 * null if opening or reading fails.
	 */
	public String get_quotes_json() {		// for quotes.json
		String json = null;
		try {
			InputStream is = getAssets().open("quotes.json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

	/**
	 * Same loading as get_quotes_json, for the author asset.
	 */
	public String get_quotes_authors_json() {	// for quotes_authors.json
		String json = null;
		try {
			InputStream is = getAssets().open("quotes_authors.json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

	/**
	 * Shows the counter as "n/366", then the quote and author found at quote_number in the two
	 * arrays. A missing key or an index beyond an array's length throws JSONException, which is
	 * only printed, so views set before the failure keep their new text.
	 */
	public void set_quote(int quote_number, int count) {
		try {

			tv_count.setText(count + "/366");

			quotes_obj = new JSONObject(get_quotes_json());
			quotes_array = quotes_obj.getJSONArray(quotes_category);
			quote = quotes_array.getString(quote_number);
			tv_quote.setText(quote);

			quotes_authors_obj = new JSONObject(get_quotes_authors_json());
			quotes_authors_array = quotes_authors_obj.getJSONArray(quotes_authors_category);
			author = quotes_authors_array.getString(quote_number);
			tv_author.setText(author);

		} catch (JSONException e) {
			e.printStackTrace();

		}
	}



	/**
	 * Parses the asset again on every call and indexes by the position field, not a parameter;
	 * returns null on a JSON error and overwrites the quote field on success.
	 */
	public String current_quote() {
		try {
			quotes_obj = new JSONObject(get_quotes_json());
			quotes_array = quotes_obj.getJSONArray(quotes_category);
			quote = quotes_array.getString(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return quote;
	}

	/**
	 * Mirrors current_quote for the author array at the same position, overwriting the author
	 * field.
	 */
	public String current_author() {
		try {
			quotes_authors_obj = new JSONObject(get_quotes_authors_json());
			quotes_authors_array = quotes_authors_obj.getJSONArray(quotes_authors_category);
			author = quotes_authors_array.getString(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return author;
	}

	/**
	 * Clearing first restarts the fade even when the previous one is still running after a quick
	 * repeated tap.
	 */
	public void anim() {
		bounces = AnimationUtils.loadAnimation(this, R.anim.alpha);
		bounces.reset();
		ll_quote.clearAnimation();
		ll_quote.startAnimation(bounces);
	}

	/**
	 * Builds a new request each time; called once in onCreate and again after every close.
	 */
	private void requestNewInterstitial() {

		AdRequest adRequest = new AdRequest.Builder().build();

		mInterstitialAd.loadAd(adRequest);
	}
	/**
	 * The interstitial is shown only if one has finished loading, and the activity then finishes
	 * either way.
	 */
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}

		finish();

	}





}
