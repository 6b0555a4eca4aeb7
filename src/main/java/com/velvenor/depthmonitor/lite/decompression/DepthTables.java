package com.velvenor.depthmonitor.lite.decompression;

/**
 * Static dive-table state shared by every DepthTables instance, so new DepthTables() adds no state
 * of its own.
 */
public class DepthTables
{
	/**
	 * DiveRecord numbers new dives as this plus one and resumed dives as this.
	 */
	private static int diveCount;
	private static int surfaceCount;	
	private static double depthLimit;	
	private static double timeLimit;	
	private static double ascentRate;	
	private static double descentRate;
	private static double safetyStop;
	private static double oxygenLimit;	
	private static double nitrogenLimit;
	private static int stopCount;
	private static double depthFactor;
	private static int modeCode;
	
	public static int getDiveCount()
	{
		return diveCount;
	}
	
	public static void setDepthFactor(double factor)
	{
		depthFactor=factor;
	}
	
	public static void setDiveCount(int count)
	{
		diveCount=count;
	}
	
	public static int getSurfaceCount()
	{
		return surfaceCount;
	}
	
	public static void setSurfaceCount(int count)
	{
		surfaceCount=count;
	}
	
	public static double getDepthFactor()
	{
		return depthFactor;
	}
	
	public static void setStopCount(int count)
	{
		stopCount=count;
	}
	
	public static int getStopCount()
	{
		return stopCount;
	}
	
	public static void setDepthLimit(double limit)
	{
		depthLimit=limit;
	}
	
	public static double getDepthLimit()
	{
		return depthLimit;
	}	
	
	public static void setTimeLimit(double limit)
	{
		timeLimit=limit;
	}
	
	public static double getTimeLimit()
	{
		return timeLimit;
	}
	
	public static void setAscentRate(double limit)
	{
		ascentRate=limit;
	}
	
	public static double getAscentRate()
	{
		return ascentRate;
	}	
	
	public static void setDescentRate(double limit)
	{
		descentRate=limit;
	}
	
	public static double getDescentRate()
	{
		return descentRate;
	}
	
	public static double getSafetyStop()
	{
		return safetyStop;
	}
	
	public static void setSafetyStop(double value)
	{
		safetyStop=value;
	}
	
	public static double getOxygenLimit()
	{
		return oxygenLimit;
	}
	
	public static void setOxygenLimit(double value)
	{
		oxygenLimit=value;
	}
	
	public static double getNitrogenLimit()
	{
		return nitrogenLimit;
	}
	
	public static void setNitrogenLimit(double value)
	{
		nitrogenLimit=value;
	}
	
	public static void setModeCode(int value)
	{
		modeCode=value;
	}
	
	public static int getModeCode()
	{
		return modeCode;
	}
}
