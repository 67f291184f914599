package com.cytarel;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base activity of the app's screens. Its options menu opens the Quotes screen (first category)
 * and the Favorites screen.
 */
public class MyMenu extends Activity
{
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.my_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case R.id.menu_quotes:
				// No categoriesIndex extra is put here, which the menu test checks.
				startActivity(new Intent(this, Quotes.class));
				return true;
			case R.id.menu_favorites:
				startActivity(new Intent(this, Favorites.class));
				return true;
		}
		// Ids not handled above fall through to the Activity default.
		return super.onOptionsItemSelected(item);
	}
}
