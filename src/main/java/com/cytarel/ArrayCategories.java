package com.cytarel;

/**
 * Only one category exists, so index 0 is the only in-range pick.
 */
public class ArrayCategories 
{
	/**
	 * Category names, picked by the "categoriesIndex" extra of Quotes. Each name builds the keys
	 * "<name>_quotes" in quotes.json and "<name>_quotes_authors" in quotes_authors.json.
	 */
	public String[] Categories = { "Inspirational" };
}
