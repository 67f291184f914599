/*
 * Shows the saved favourite quotes in a list under an ad banner. onCreate builds the adapter and
 * then calls fun_fetch. fun_fetch reloads three parallel lists from the database, opening and
 * closing it around a single read. The adapter reads those lists by position only, so they must
 * stay equal in length. Each row is rendered as HTML, with the author in a coloured font below the
 * quote.
 */
package com.cytarel;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Favorites extends MyMenu
{	
	ListView lv_fav;
	/**
	 * Index i in each of these three lists describes the same row, and the adapter relies on that.
	 */
	ArrayList<Integer> array_id = new ArrayList<Integer>();
	ArrayList<String> array_quotes = new ArrayList<String>();
	ArrayList<String> array_quotes_authors = new ArrayList<String>();
	public DataBaseSampleActivity db;
	String cool_quotes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorites);
		
		AdView adview = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);
		
		// The application context is passed so the helper does not hold this activity.
		db = new DataBaseSampleActivity(getApplicationContext());
		
		lv_fav = findViewById(R.id.lv_fav);
		lv_fav.setAdapter(new MyAdapter(this));
		
		fun_fetch();
	}

	
	private void fun_fetch()
	{
		db.open();
		Cursor cur = db.fun_getall();
		// The lists are cleared first so a repeat fetch replaces rows instead of appending
		// duplicates.
		array_id.clear();
		array_quotes.clear();
		array_quotes_authors.clear();
		
		// An empty table yields one placeholder row, with id 1 and an empty author, so the list
		// shows a message instead of staying blank.
		if(cur.getCount() == 0 )
		{
			array_id.add(1);
			array_quotes.add("You do not have added any quote yet.");
			array_quotes_authors.add("");
		}
		else
		{
			cur.moveToFirst();
			while(!cur.isAfterLast())
			{
				// Columns are located by name each time, so the code does not depend on their
				// order in the table.
				array_id.add(cur.getInt(cur.getColumnIndex(db.ColId)));
				array_quotes.add(cur.getString(cur.getColumnIndex(db.ColQuotes)));
				array_quotes_authors.add(cur.getString(cur.getColumnIndex(db.ColQuotesAuthors)));
				cur.moveToNext();
			}
		}
		// The cursor is closed before the database that produced it.
		cur.close();
		db.close();		
	}
	
	
	public class MyAdapter extends BaseAdapter
	{
		public Context mContext;
		LayoutInflater inf;
		public TextView txt;
		public View v;
		
		public MyAdapter(Context c)
		{
			mContext = c;
			inf=LayoutInflater.from(mContext);
		}
		@Override
		public int getCount() 
		{
			return array_quotes.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return null;
		}

		@Override
		public long getItemId(int position) 
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
				// A recycled row view is reused and only inflated when none is supplied.
				if(convertView==null)
				{
					LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(
				            Context.LAYOUT_INFLATER_SERVICE
				    );
				    convertView = mInflater.inflate(R.layout.favorites_row, null);
					
				}
			TextView textView = convertView.findViewById(R.id.tv);
	         
			 // For example "Be kind" by "Anon" becomes "Be kind<br><font
			 // color='#00aff0'>Anon</font>". Because the text is parsed as HTML, any markup inside
			 // a quote is rendered rather than shown.
			 cool_quotes=array_quotes.get(position)+"<br>"+"<font color='#00aff0'>"+array_quotes_authors.get(position)+"</font>";
            
			 textView.setText(Html.fromHtml(cool_quotes));
			 
			
		return convertView;
	    
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		Favorites.this.finish();
	}
}
