/*
 * Drives the Favorites screen, the shared options menu and the home-screen widget under
 * Robolectric and checks what each shows or starts. The favorites test saves quotes with the
 * Quotes screen's buttons, then reads them in a new Favorites screen, so both screens share one
 * store of favorites. Expected text comes from ArrayQuotes at the position derived from today's
 * day of year, the same way for the screen and the widget.
 */
package com.cytarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class FavoritesMenuWidgetTest
{
	Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Builds the row at position by calling the adapter's getView with no view to reuse, then
	 * returns its tv text, which may be a Spanned.
	 */
	static CharSequence row(Favorites favorites, int position)
	{
		ListView list = favorites.findViewById(R.id.lv_fav);
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(R.id.tv)).getText();
	}

	@Test
	public void favorites_lists_saved_quotes_with_their_authors()
	{
		// With nothing saved the list still has one row, the placeholder message.
		Favorites empty = Robolectric.buildActivity(Favorites.class).setup().get();
		ListAdapter rows = ((ListView) empty.findViewById(R.id.lv_fav)).getAdapter();
		assertEquals(1, rows.getCount());
		assertEquals("You do not have added any quote yet.", row(empty, 0).toString().trim());

		Quotes quotes = Robolectric.buildActivity(Quotes.class).setup().get();
		quotes.findViewById(R.id.btn_fav).performClick();
		quotes.findViewById(R.id.btn_next).performClick();
		quotes.findViewById(R.id.btn_fav).performClick();
		// Position of the day's first quote: day 1 gives 0, day 200 gives 199 % 122 = 77; the
		// second saved quote is the next one, wrapping from 121 to 0.
		int first = (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1) % 122;

		Favorites favorites = Robolectric.buildActivity(Favorites.class).setup().get();
		assertEquals(2, ((ListView) favorites.findViewById(R.id.lv_fav)).getAdapter().getCount());
		for (int i = 0; i < 2; i++)
		{
			int position = (first + i) % 122;
			Spanned text = (Spanned) row(favorites, i);
			assertEquals(ArrayQuotes.array_quotes[position] + "\n" + ArrayQuotes.array_quotes_authors[position], text.toString());
			// The first colour span must start one past the quote, just after the newline, so only
			// the author is coloured; a 20-character quote puts it at 21.
			ForegroundColorSpan blue = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
			assertEquals(0xff00aff0, blue.getForegroundColor());
			assertEquals(ArrayQuotes.array_quotes[position].length() + 1, text.getSpanStart(blue));
		}

		favorites.onBackPressed();
		assertTrue(favorites.isFinishing());
	}

	static Intent select(Activity activity, int item)
	{
		// Fires the item as if chosen from the options panel, asserts it was handled, and returns
		// the intent it started.
		assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void menu_opens_favorites_and_quotes_from_both_screens()
	{
		Quotes quotes = Robolectric.buildActivity(Quotes.class).setup().get();
		assertEquals(Favorites.class.getName(), select(quotes, R.id.menu_favorites).getComponent().getClassName());

		Favorites favorites = Robolectric.buildActivity(Favorites.class).setup().get();
		Intent open = select(favorites, R.id.menu_quotes);
		assertEquals(Quotes.class.getName(), open.getComponent().getClassName());
		assertFalse(open.hasExtra("categoriesIndex"));
	}

	@Test
	public void widget_update_shows_the_days_quote_and_opens_quotes() throws Exception
	{
		ComponentName provider = new ComponentName(ctx, PointlessWidget.class);
		// The receiver's manifest meta-data must name widget_info as its provider info.
		assertEquals(R.xml.widget_info, ctx.getPackageManager().getReceiverInfo(provider, PackageManager.GET_META_DATA)
				.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));
		widgets.bindAppWidgetId(7, provider);
		// Id 7 is bound first so the update broadcast for this package reaches the provider with
		// that id.
		ctx.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(ctx.getPackageName())
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { 7 }));
		// Delivers the queued broadcast; without it the widget view is not yet updated.
		shadowOf(Looper.getMainLooper()).idle();

		int position = (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1) % 122;
		TextView text = widgets.getViewFor(7).findViewById(R.id.update);
		assertEquals(ArrayQuotes.array_quotes[position] + "\n" + ArrayQuotes.array_quotes_authors[position], text.getText().toString());

		text.performClick();
		// The widget click starts Quotes from the application, so the intent is read from the
		// application's shadow.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Quotes.class.getName(), open.getComponent().getClassName());
	}
}
