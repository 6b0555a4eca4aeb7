/*
 * Shows each list entry as yellow text in the mytextview layout. A row view the ListView hands
 * back for recycling is reused, and a new one is inflated only when none is given.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class HighlightTextAdapter extends ArrayAdapter
{
	Activity activity;
	/**
	 * Refers to the list passed to the constructor, so getView reads the entries the adapter
	 * counts; each one must be a String or null, or the cast fails.
	 */
	final ArrayList items;
	LayoutInflater inflater;
		
	public HighlightTextAdapter(Activity act,ArrayList array)
	{
		super(act,R.layout.mytextview,array);		
		activity=act;
		items=array;
		inflater=LayoutInflater.from(activity);
	}		
		
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {    	
    	View view=convertView;
        if (view==null)        
        	 view=inflater.inflate(R.layout.mytextview, null);
        TextView textView=(TextView)view.findViewById(R.id.myNr);                
        // The colour is set on every call, so a recycled row shows yellow whatever it showed
        // before.
        textView.setTextColor(Color.YELLOW);
        // A null entry leaves the TextView untouched, so a recycled row keeps the text of the row
        // it showed last.
        if (items.get(position)!=null) 
        	textView.setText((String)items.get(position));        	        	        
        return view;            
    }
}
