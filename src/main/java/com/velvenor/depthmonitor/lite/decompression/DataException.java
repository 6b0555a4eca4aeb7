/*
 * Checked exception whose message field holds the text given to the constructor, or an empty
 * string for the no-argument form.
 */
package com.velvenor.depthmonitor.lite.decompression;

public class DataException extends Exception 
{
	String message;
	
	public DataException()
	{
		message="";
	}
	
	public DataException(String text) 
	{
		super(text);
		message=text;
	}
}
