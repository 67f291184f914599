/*
 * Stores quotes and their authors in one SQLite table and hands rows back as cursors. Callers must
 * call open() before insert, query or delete, because the db field is only assigned there. The
 * nested helper creates the table on the first open. It drops and recreates the table when the
 * stored schema version differs from DATABASE_VERSION. close() releases the connection through the
 * same helper.
 */
package com.cytarel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseSampleActivity 
{
	static final String ColId = "ColId";
	static final String ColQuotes = "ColQuotes";
	static final String ColQuotesAuthors = "ColQuotesAuthors";
	public static final int DATABASE_VERSION = 9;
	static final String DatabaseName = "King";
	static final String TableName = "Quotes";
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;
	/**
	 * ColId is an autoincrement key, so insert leaves it out and SQLite assigns the next id.
	 */
	private static final String QUOTES_TABLE_CREATE =
	"Create table Quotes("+ColId+" INTEGER PRIMARY KEY AUTOINCREMENT,"+ColQuotes+" VARCHAR(15) ,"+ColQuotesAuthors+" VARCHAR(15)) ";

	private final Context context;
	public DataBaseSampleActivity(Context ctx) 
	{
		Log.i("test****", "**test***");
		context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		public DatabaseHelper(Context context)
		{
			// Raising DATABASE_VERSION runs onUpgrade, which drops every saved favourite.
			super(context, DatabaseName, null, DATABASE_VERSION);
			Log.i("context","context");
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL(QUOTES_TABLE_CREATE);
			Log.i("************","table created");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			Log.w("tag", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS Quotes");
			onCreate(db);
		}
	}    
	//---opens the database---
	public DataBaseSampleActivity open() throws SQLException
	{
		// The first call creates the file or runs onCreate/onUpgrade as needed; later calls reuse
		// the open connection.
		db = DBHelper.getWritableDatabase();
		Log.i("open", "message");
		return this;
	}
	//---closes the database---    
	public void close() 
	{
		DBHelper.close();
	}

	//---insert a quote into the database---
	public long insert(String quotes,String quotes_authors)
	{

		Log.i("**** sampletest **** ", "*** test ***");

		ContentValues initialValues = new ContentValues();
		initialValues.put(ColQuotes,quotes);
		initialValues.put(ColQuotesAuthors,quotes_authors);

		// Returns the new row id, or -1 if SQLite rejects the insert.
		return db.insert(TableName, null, initialValues);
	}

	//---retrieves all the quotes---
	public Cursor fun_getall() 
	{
		return db.query(TableName, null,null, null,null, null, null);
	}

	public Cursor getQuotes(String quote)
	{
		String[] columns = {ColId, ColQuotes};
		// The first argument true makes the query DISTINCT. The term is wrapped in % and bound as
		// an argument, so "life" matches any row whose quote text contains "life".
		return db.query(true,TableName, columns, ColQuotes+" like ?",new String[] { "%" + quote + "%" },   null,
				null,null,null);
	}

	//---deletes a particular quote---
	public void delete(String quote) 
	{
		// Matches the whole quote text exactly, so every row with that same text is removed, not
		// just one.
		db.delete(TableName, ColQuotes + " = ?", new String[] {quote});   
	}
	
}
