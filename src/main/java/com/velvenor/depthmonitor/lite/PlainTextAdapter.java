/*
 * Shows each string of an array as black text in the mytextview layout, and reuses recycled row
 * views instead of inflating new ones.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class PlainTextAdapter extends ArrayAdapter
{
	Activity activity;
	String[] items;
		
	public PlainTextAdapter(Activity act,String[] strings)
	{
		super(act,R.layout.mytextview,strings);		
		activity=act;
		items=strings;
	}		
		
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {    	
    	View view=convertView;
        if (view==null)        
        	 view=activity.getLayoutInflater().inflate(R.layout.mytextview, null);
        TextView textView=(TextView)view.findViewById(R.id.myNr);                
        textView.setTextColor(Color.BLACK);
        // Has no null check: a null entry goes to setText, which shows empty text.
        textView.setText(items[position]);
        return view;            
    }
}
