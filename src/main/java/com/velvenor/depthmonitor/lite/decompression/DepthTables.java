package com.velvenor.depthmonitor.lite.decompression;

/**
 * Static dive statistics shared by every DepthTables instance, so new DepthTables() adds no state
 * of its own.
 */
public class DepthTables
{
	/**
	 * DiveRecord numbers new dives as this plus one and resumed dives as this.
	 */
	private static int number;
	private static int maxDiveTimeSeconds;	
	private static double avgDiveTimeSeconds;	
	private static double avgTemp;	
	private static double maxDepth;	
	private static double avgDepth;
	private static double totalDepth;
	private static double maxTemp;	
	private static double minTemp;
	private static int totalDiveTimeSeconds;
	private static double totalTemp;
	private static int totalTimeDivide;
	
	public static int getNumber()
	{
		return number;
	}
	
	public static void setTotalTemp(double factor)
	{
		totalTemp=factor;
	}
	
	public static void setNumber(int count)
	{
		number=count;
	}
	
	public static int getMaxDiveTimeSeconds()
	{
		return maxDiveTimeSeconds;
	}
	
	public static void setMaxDiveTimeSeconds(int count)
	{
		maxDiveTimeSeconds=count;
	}
	
	public static double getTotalTemp()
	{
		return totalTemp;
	}
	
	public static void setTotalDiveTimeSeconds(int count)
	{
		totalDiveTimeSeconds=count;
	}
	
	public static int getTotalDiveTimeSeconds()
	{
		return totalDiveTimeSeconds;
	}
	
	public static void setAvgDiveTimeSeconds(double limit)
	{
		avgDiveTimeSeconds=limit;
	}
	
	public static double getAvgDiveTimeSeconds()
	{
		return avgDiveTimeSeconds;
	}	
	
	public static void setAvgTemp(double limit)
	{
		avgTemp=limit;
	}
	
	public static double getAvgTemp()
	{
		return avgTemp;
	}
	
	public static void setMaxDepth(double limit)
	{
		maxDepth=limit;
	}
	
	public static double getMaxDepth()
	{
		return maxDepth;
	}	
	
	public static void setAvgDepth(double limit)
	{
		avgDepth=limit;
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
