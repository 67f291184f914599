/*
 * Launches the Quotes screen under Robolectric before each test and checks its text, buttons,
 * favorite icon and share intent against ArrayQuotes and today's date. Favorites are checked on
 * screen and by opening DataBaseSampleActivity directly, so screen and database share one store.
 * The last test drives DataBaseSampleActivity alone to pin how lookup and delete match text.
 */
package com.cytarel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest
{
	Context ctx = RuntimeEnvironment.getApplication();
	Quotes quotes;

	@Before
	public void launch()
	{
		// A new screen for each test, created, started and resumed by setup.
		quotes = Robolectric.buildActivity(Quotes.class).setup().get();
	}

	String text(int id)
	{
		return ((TextView) quotes.findViewById(id)).getText().toString();
	}

	void click(int id)
	{
		quotes.findViewById(id).performClick();
	}

	/** The screen shows the quote and author at position, from the assets, and the counter. */
	void assert_shows(int position, int count)
	{
		assertEquals(ArrayQuotes.array_quotes[position], text(R.id.tv_quote));
		assertEquals(ArrayQuotes.array_quotes_authors[position], text(R.id.tv_author));
		assertEquals(count + "/366", text(R.id.tv_count));
	}

	/**
	 * Returns the drawable resource the fav button's background came from, telling fav_on from
	 * fav_off.
	 */
	int fav_icon()
	{
		return shadowOf(quotes.findViewById(R.id.btn_fav).getBackground()).getCreatedFromResId();
	}

	@Test
	public void start_shows_the_quote_of_the_day()
	{
		Intent launcher = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		assertEquals(Quotes.class.getName(), launcher.getComponent().getClassName());
		Calendar cal = Calendar.getInstance();
		int doy = cal.get(Calendar.DAY_OF_YEAR);
		assertEquals(new ArrayCategories().Categories[0] + " Quotes", text(R.id.tv_title));
		assertEquals(new SimpleDateFormat("MMM d, yyyy").format(cal.getTime()), text(R.id.tv_date));
		// The day of year picks the quote at (day - 1) % 122 and sets the counter: day 130 shows
		// position 7 and 130/366.
		assert_shows((doy - 1) % 122, doy);
	}

	@Test
	public void next_and_back_step_and_wrap()
	{
		// Fields are set to reach the wrap: next goes to 121 and 366, then both wrap to 0 and 1,
		// and back wraps them back.
		quotes.position = 120;
		quotes.count = 365;
		click(R.id.btn_next);
		assert_shows(121, 366);
		click(R.id.btn_next);
		assert_shows(0, 1);
		click(R.id.btn_back);
		assert_shows(121, 366);
		click(R.id.btn_back);
		assert_shows(120, 365);
	}

	@Test
	public void random_can_reach_the_last_quote()
	{
		// Reload picks at random, so it is clicked until position 121 appears, up to 3000 tries;
		// the counter 122 is one above the position.
		int tries = 0;
		do
			click(R.id.btn_reload);
		while (quotes.position != 121 && ++tries < 3000);
		assert_shows(121, 122);
	}

	@Test
	public void fav_saves_and_removes_the_quote_and_sets_its_icon()
	{
		String quote = text(R.id.tv_quote), author = text(R.id.tv_author);
		click(R.id.btn_fav);
		assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.fav_on, fav_icon());
		// Reads the database directly: columns 1 and 2 hold the saved quote and author.
		Cursor cur = new DataBaseSampleActivity(ctx).open().fun_getall();
		assertTrue(cur.moveToFirst());
		assertArrayEquals(new String[] { quote, author }, new String[] { cur.getString(1), cur.getString(2) });

		// The icon follows the shown quote: off for the next one, on again back at the saved one.
		click(R.id.btn_next);
		assertEquals(R.drawable.fav_off, fav_icon());
		click(R.id.btn_back);
		assertEquals(R.drawable.fav_on, fav_icon());

		click(R.id.btn_fav);
		assertEquals("Removed from Favorites", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.fav_off, fav_icon());
		assertEquals(0, new DataBaseSampleActivity(ctx).open().fun_getall().getCount());
	}

	@Test
	public void share_sends_the_quote_through_a_chooser()
	{
		click(R.id.btn_share);
		Intent chooser = shadowOf(quotes).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String[] lines = send.getStringExtra(Intent.EXTRA_TEXT).split("\n");
		assertTrue(lines[0].length() > 0);
		assertEquals(text(R.id.tv_quote), lines[2]);
		assertEquals(text(R.id.tv_author), lines[3]);
		assertEquals("https://play.google.com/store/apps/details?id=com.cytarel&hl=en", lines[5]);
	}

	@Test
	public void back_closes_the_screen()
	{
		quotes.onBackPressed();
		assertTrue(quotes.isFinishing());
	}

	@Test
	public void getQuotes_matches_contained_text_and_delete_only_exact_text()
	{
		DataBaseSampleActivity db = new DataBaseSampleActivity(ctx).open();
		db.insert("Keep going.", "A");
		db.insert("Keep going.", "B");
		db.insert("Never stop. Keep going.", "C");
		// getQuotes matches contained text, so "Keep going." finds all three rows and "stop" only
		// the third.
		assertEquals(3, db.getQuotes("Keep going.").getCount());
		assertEquals(1, db.getQuotes("stop").getCount());
		assertEquals(0, db.getQuotes("Keep on").getCount());

		// delete removes only exact matches: both "Keep going." rows go, the longer quote stays.
		db.delete("Keep going.");
		Cursor cur = db.fun_getall();
		assertTrue(cur.moveToFirst());
		assertEquals(1, cur.getCount());
		assertEquals("Never stop. Keep going.", cur.getString(1));
	}
}
