/*
 * Keeps running dive statistics with plain accessors: a dive count, maxima, minima, averages and
 * totals. Nothing here computes one value from another, so callers must keep each average
 * consistent with its total and count. Every field starts at 0 and changes only through its
 * setter.
 */
package com.velvenor.depthmonitor.lite.decompression;

/**
 * Static dive statistics shared by every DepthTables instance, so new DepthTables() adds no state
 * of its own.
 */
public class DepthTables
{
	/**
	 * Number of dives. DiveRecord numbers a new dive as this plus 1 and a resumed dive as this
	 * value itself.
	 */
	private static int number;
	private static int maxDiveTimeSeconds;	
	/**
	 * Averages are doubles, so a quotient keeps its fraction, while the maximum and total times
	 * stay whole seconds.
	 */
	private static double avgDiveTimeSeconds;	
	private static double avgTemp;	
	private static double maxDepth;	
	private static double avgDepth;
	private static double totalDepth;
	private static double maxTemp;	
	private static double minTemp;
	private static int totalDiveTimeSeconds;
	private static double totalTemp;
	/**
	 * totalTimeDivide is stored and returned unchanged; no accessor here divides by it.
	 */
	private static int totalTimeDivide;
	
	public static int getNumber()
	{
		return number;
	}
	
	public static void setTotalTemp(double temp)
	{
		totalTemp=temp;
	}
	
	public static void setNumber(int count)
	{
		number=count;
	}
	
	public static int getMaxDiveTimeSeconds()
	{
		return maxDiveTimeSeconds;
	}
	
	public static void setMaxDiveTimeSeconds(int seconds)
	{
		maxDiveTimeSeconds=seconds;
	}
	
	public static double getTotalTemp()
	{
		return totalTemp;
	}
	
	public static void setTotalDiveTimeSeconds(int seconds)
	{
		totalDiveTimeSeconds=seconds;
	}
	
	public static int getTotalDiveTimeSeconds()
	{
		return totalDiveTimeSeconds;
	}
	
	public static void setAvgDiveTimeSeconds(double seconds)
	{
		avgDiveTimeSeconds=seconds;
	}
	
	public static double getAvgDiveTimeSeconds()
	{
		return avgDiveTimeSeconds;
	}	
	
	public static void setAvgTemp(double temp)
	{
		avgTemp=temp;
	}
	
	public static double getAvgTemp()
	{
		return avgTemp;
	}
	
	public static void setMaxDepth(double depth)
	{
		maxDepth=depth;
	}
	
	public static double getMaxDepth()
	{
		return maxDepth;
	}	
	
	public static void setAvgDepth(double depth)
	{
		avgDepth=depth;
	}
	
	public static double getAvgDepth()
	{
		return avgDepth;
	}
	
	public static double getTotalDepth()
	{
		return totalDepth;
	}
	
	public static void setTotalDepth(double value)
	{
		totalDepth=value;
	}
	
	public static double getMaxTemp()
	{
		return maxTemp;
	}
	
	public static void setMaxTemp(double value)
	{
		maxTemp=value;
	}
	
	public static double getMinTemp()
	{
		return minTemp;
	}
	
	public static void setMinTemp(double value)
	{
		minTemp=value;
	}
	
	public static void setTotalTimeDivide(int value)
	{
		totalTimeDivide=value;
	}
	
	public static int getTotalTimeDivide()
	{
		return totalTimeDivide;
	}
}
