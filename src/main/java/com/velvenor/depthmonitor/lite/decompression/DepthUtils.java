/*
 * Static helpers and shared flags: one-decimal floor rounding, Celsius to Fahrenheit conversion, a
 * banded time factor, conversion between a dive key and its display date, and 24- and 48-hour age
 * checks. restoreLastDive fills lastDiveKey and lastDiveTime from the dive list and the session
 * file, and until it succeeds both age checks return true. openAssetStream and closeAssetStream
 * share the two public table-stream fields.
 */
package com.velvenor.depthmonitor.lite.decompression;

import android.content.Context;
import android.util.Log;

import com.velvenor.depthmonitor.lite.Dives;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

public class DepthUtils 
{
	public static InputStream tableStream;
	public static InputStreamReader tableStreamReader;
	public static Context context;
	public static int minDepth=0;
	public static int timeLimitMinutes=30;
	public static int maxOperatingDepth=45;
	public static boolean metricUnits=true;
	public static boolean fahrenheitUnits=true; 
	public static boolean feetUnits=true; 
	public static boolean debugMode=false;
	public static boolean temperatureAvailable=false;
	public static double unitFactor;
	public static String lastDiveKey="";
	public static boolean lastDiveRestored=false;
	/**
	 * Epoch milliseconds of the last dive; the age checks use it only once lastDiveRestored is
	 * true.
	 */
	private static long lastDiveTime=0;
	
	public static double roundDown(double depth)
	{
		// Floors at one decimal, so 12.37 gives 12.3 and -1.25 gives -1.3, because floor moves
		// toward negative infinity.
		return (Math.floor(depth*10)/10);		
	}
	
	/**
	 * Maps minutes to a factor by bands with inclusive upper limits. For example 45 gives 0.63
	 * and 300 gives 0.1. Anything above 360 gives 0.0.
	 */
	public static double getTimeFactor(int minutes)
	{
		double factor=0.0;
		if (minutes<=30)
		{
			factor=0.8;
		}
		else if (minutes<=60)
		{
			factor=0.63;
		}
		else if (minutes<=90)
		{
			factor=0.5;
		}
		else if (minutes<=120)
		{
			factor=0.4;
		}
		else if (minutes<=150)
		{
			factor=0.31;
		}
		else if (minutes<=180)
		{
			factor=0.25;
		}
		else if (minutes<=210)
		{
			factor=0.2;
		}
		else if (minutes<=240)
		{
			factor=0.16;
		}
		else if (minutes<=270)
		{
			factor=0.13;
		}
		else if (minutes<=300)
		{
			factor=0.1;
		}
		else if (minutes<=360)
		{
			factor=0.06;
		}
		return factor;
	}
	
	public static double roundedFahrenheit(String temp)
	{
		// An empty string gives 0.0. Any other value must parse, or parseDouble throws. For
		// example 21.3 becomes 70.34, which is floored to 70.3.
		if (!"".equals(temp)) 
			return roundDown((Double.parseDouble(temp)*1.8)+32);
		else return 0.0;
	}
	
	public static float roundFloatDown(float depth)
	{
		return (float)(Math.floor(depth*10)/10);
	}	
	
	public static boolean restoreLastDive()
	{				
		boolean lastDiveSaved=false;
		String lastTime=SessionFileManager.getSessionTagContent("Dive", "modelPixLastTime");
		// The tag value "0" means no dive is recorded. Any other value, null included, enters the
		// try, and a failure there leaves the result false.
		if (!"0".equals(lastTime)) 
		{
			try
			{
				// The last entry from loadDives counts as the latest dive. An empty array throws
				// inside the try, and the catch swallows it.
				String[] logs=Dives.loadDives();
				lastDiveKey=formatDiveKey(logs[logs.length-1]);
				// If this parse fails, lastDiveKey has already changed, but both flags stay false.
				lastDiveTime=Long.parseLong(SessionFileManager.getSessionTagContent("Dive", "modelPixLastTime"));
				lastDiveSaved=true;
				lastDiveRestored=true;
			}
			catch (Exception e) {}
		}
		return lastDiveSaved;
	}
	
	public static String formatDisplayDate(String diveName)
	{
		String date="";
		// Turns a key ddMMyyyy-HHmm into dd/MM/yyyy   HH:mm with three spaces. A key with no '-'
		// or with short parts throws.
		if (!diveName.equals(""))
		{
			String day=diveName.split("-")[0];
			String hour=diveName.split("-")[1];
			String yr=day.substring(4,8);
			String mo=diveName.substring(2,4);
			day=day.substring(0,2);							
			hour=hour.substring(0,2)+":"+hour.substring(2,4);			
			date=day+"/"+mo+"/"+yr+"   "+hour;
		}
		return date;
	}
	
	public static boolean isOlderThan48Hours()
	{
		if (!lastDiveRestored) 
			return true;
		// Whole hours, truncated: 47 h 59 min counts as 47, so this returns false. A clock set
		// earlier than lastDiveTime also gives false.
		int lastHour=(int)(((Calendar.getInstance().getTime().getTime()-lastDiveTime)/3600000));		
		if (lastHour>=48)
			return true;
		else return false;
	}
	
	public static String formatDiveKey(String displayDate)
	{
		String name="";
		if (!displayDate.equals(""))
		{
			// Reverses formatDisplayDate by fixed positions: 0-1 day, 3-4 month, 6-9 year, 13-14
			// hour, 16-17 minute. Input shorter than 18 characters throws.
			name=displayDate.substring(0, 2)+displayDate.substring(3, 5)+displayDate.substring(6, 10)+"-"+
			   	    displayDate.substring(13, 15)+displayDate.substring(16, 18);
		}
		return name;
	}
	
	public static boolean isOlderThan24Hours()
	{
		if (!lastDiveRestored) 
			return true;
		int lastHour=(int)(((Calendar.getInstance().getTime().getTime()-lastDiveTime)/3600000));		
		if (lastHour>=24)
			return true;
		else return false;
	}
	
	/**
	 * The context must be set before this is called. On failure the error is only logged, and
	 * tableStream and tableStreamReader keep their previous values.
	 */
	public static void openAssetStream()
	{
		try	
		{
			tableStream=context.getAssets().open("UsNavy.tbl");
			tableStreamReader=new InputStreamReader(tableStream,"UTF-8");
		} 
		catch (IOException e) 
		{
			Log.e("Utils",e.toString());
			e.printStackTrace();
		}
	}
	
	public static void closeAssetStream()
	{
		try
		{
			// If opening failed, tableStream is null and this throws NullPointerException rather
			// than IOException.
			tableStream.close();
			tableStreamReader.close();			
		} 
		catch (IOException e) 
		{
			Log.e("Utils",e.toString());
			e.printStackTrace();
		}
	}
}
