/*
 * Adapter that shows each element of items as a plain TextView row for HelpListView, with dark
 * grey 18 sp text, 80 px height and 10 px left padding. A new view is created on every getView
 * call. Elements are cast to CharSequence, so the list must hold text such as Strings.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;


final class TextListAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList items;
	@SuppressWarnings("unused")
	private HelpListView owner;

	
	
	public TextListAdapter(HelpListView owner, Context context, ArrayList items)
	{
		super();
		this.owner = owner;
		this.context = context;
		this.items = items;
	}

	
	
	
	@Override
	public final int getCount()
	{
		return items.size();
	}

	
	
	
	@Override
	public final Object getItem(int position)
	{
		// Returns the position, not the element.
		return position;
	}
	
	
	
	
	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	
	
	
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		TextView textView = new TextView(this.context);
		textView.setText((CharSequence) this.items.get(position));
		textView.setTextColor(Color.DKGRAY);
		textView.setTextSize(18);
		textView.setHeight(80);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setPadding(10, 0, 0, 0);
		return textView;
	}
}
