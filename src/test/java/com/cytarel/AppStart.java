package com.cytarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The start, not a test: under Robolectric (the host) it launches the launcher activity that the
 * manifest declares, prints what its screen shows, then the home-screen widget's text after one
 * update. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
	@Test
	public void start() throws Exception
	{
		Context ctx = RuntimeEnvironment.getApplication();
		// The intent comes from the manifest's launcher entry, so this follows whichever activity
		// is declared there, not a fixed class.
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, resume and visible, so the views exist before they are read.
		Activity screen = Robolectric.buildActivity(cls, launch).setup().get();
		// Each id must be a TextView in the launched screen, or the cast fails.
		for (int id : new int[] { R.id.tv_title, R.id.tv_date, R.id.tv_count, R.id.tv_quote, R.id.tv_author })
			System.out.println(((TextView) screen.findViewById(id)).getText());

		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));
		// createWidget instantiates the provider and runs one update, which fills the update text.
		int widget = widgets.createWidget(PointlessWidget.class, R.layout.widget_layout);
		System.out.println("Widget: " + ((TextView) widgets.getViewFor(widget).findViewById(R.id.update)).getText());
	}
}
