/*
 * Home screen widget that shows one quote per day from a built-in list. On each update, the day of
 * the year picks an index. The quote and its author, shown red and bold, are set on every widget
 * instance, and tapping the text opens the Quotes screen.
 */
package com.cytarel;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.widget.RemoteViews;

import java.util.Calendar;

public class PointlessWidget extends AppWidgetProvider 
{


	int doy,position;
	ArrayQuotes aq=new ArrayQuotes();
	final String[] arr_Thought = aq.array_quotes;
	final String[] array_quotes_author=aq.array_quotes_authors;
	
	/**
	 * Fixed count used for wrapping; both arrays need at least this many entries.
	 */
	int array_length=122;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) 
	{
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		final Calendar c = Calendar.getInstance();
		doy = c.get(Calendar.DAY_OF_YEAR);

		// Wrap the day of year around the quote list
		if(doy>array_length)
		{
			// Day 130 gives (130-1)%122 = 7, while day 122 takes the else branch and gives 121.
			position=(doy-1)%array_length;
		}
		else
		{
			position=doy-1;
		}
		final int N = appWidgetIds.length;

		for (int i=0; i<N; i++) 
		{
			// The position is computed once, so every instance shows the same quote.
			String cool_quotes=arr_Thought[position] + "<br>" + "<font color='#ee0000'><b>" + array_quotes_author[position] + "</b></font>";
			Spanned recentcoolquote = Html.fromHtml(cool_quotes);
			int awID = appWidgetIds[i];      
			RemoteViews v = new RemoteViews(context.getPackageName(),
					R.layout.widget_layout);
			v.setTextViewText(R.id.update, recentcoolquote);
			Intent intent = new Intent(context, Quotes.class);
			// Open the Quotes screen when the widget text is tapped
			PendingIntent pendingIntent= PendingIntent.getActivity(context,0,intent,0);
			v.setOnClickPendingIntent(R.id.update, pendingIntent);
			// Pushes the built views to the single widget instance with this id.
			appWidgetManager.updateAppWidget(awID, v);
		}
	}
}
