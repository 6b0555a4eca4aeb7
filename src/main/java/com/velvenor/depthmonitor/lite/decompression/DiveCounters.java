package com.velvenor.depthmonitor.lite.decompression;

/**
 * Process-wide dive totals held in static fields.
 */
public class DiveCounters
{
	private static int totalDives;
	private static int totalDiveMinutes;
	private static int shallowDives;
	private static int deepDives;
	private static int emergencyStops;
	private static String lastDiveLabel;
	private static int alarmCount;
	private static int resetCount;
	
	public static int getTotalDives()
	{
		return totalDives;
	}
	
	public static void setTotalDives(int count)
	{
		totalDives=count;
	}
	
	public static int getTotalDiveMinutes()
	{
		return totalDiveMinutes;
	}
	
	public static void setTotalDiveMinutes(int count)
	{
		totalDiveMinutes=count;
	}
	
	public static int getDeepDives()
	{
		return deepDives;
	}
	
	public static void setDeepDives(int count)
	{
		deepDives=count;
	}
	
	public static int getShallowDives()
	{
		return shallowDives;
	}
	
	public static void setShallowDives(int count)
	{
		shallowDives=count;
	}	
	
	public static int getEmergencyStops()
	{
		return emergencyStops;
	}
	
	public static void setEmergencyStops(int count)
	{
		emergencyStops=count;
	}
	
	public static int getAlarmCount()
	{
		return alarmCount;
	}
	
	public static void setAlarmCount(int count)
	{
		alarmCount=count;
	}

	public static int getResetCount()
	{
		return resetCount;
	}
	
	public static void setResetCount(int count)
	{
		resetCount=count;
	}
	
	/**
	 * No setter is shown, so this stays null unless it is assigned in this class.
	 */
	public static String getLastDiveLabel()
	{
		return lastDiveLabel;
	}
}
