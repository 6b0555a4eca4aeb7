/*
 * Stores the dive's violation and model-lock flags as static ints with a plain getter and setter
 * each. No setter checks its value, so any int is kept, and a flag stays as set until its setter
 * or resetViolations changes it. Four counters and cedrFileCreated have only getters.
 */
package com.velvenor.depthmonitor.lite.decompression;

/**
 * Process-wide dive status flags held in static fields.
 */
public class DiveCounters
{
	/**
	 * These flags are ints rather than booleans, so values other than 0 and 1 pass through
	 * unchanged. 0 is both their start value and what resetViolations restores.
	 */
	private static int decoViolationState;
	/**
	 * The two model locks are independent; setting one leaves the other as it is.
	 */
	private static int firstModelLocked;
	private static int secondModelLocked;
	private static int violationExcExposure;
	private static int violationMaxOpDepth;
	private static String cedrFileCreated;
	private static int violationMaxOpTime;
	private static int violationErrModeTimer;
	// Nothing sets these counters, so they stay 0.
	private static int firstDecoCount;
	private static int secondDecoCount;
	private static int firstCeilingCount;
	private static int secondCeilingCount;
	
	public static int getDecoViolationState()
	{
		return decoViolationState;
	}
	
	public static void setDecoViolationState(int state)
	{
		decoViolationState=state;
	}
	
	public static int getFirstModelLocked()
	{
		return firstModelLocked;
	}
	
	public static void setFirstModelLocked(int locked)
	{
		firstModelLocked=locked;
	}
	
	public static int getViolationExcExposure()
	{
		return violationExcExposure;
	}
	
	public static void setViolationExcExposure(int violation)
	{
		violationExcExposure=violation;
	}
	
	public static int getSecondModelLocked()
	{
		return secondModelLocked;
	}
	
	public static void setSecondModelLocked(int locked)
	{
		secondModelLocked=locked;
	}	
	
	public static int getViolationMaxOpDepth()
	{
		return violationMaxOpDepth;
	}
	
	public static void setViolationMaxOpDepth(int violation)
	{
		violationMaxOpDepth=violation;
	}
	
	public static int getViolationMaxOpTime()
	{
		return violationMaxOpTime;
	}
	
	public static void setViolationMaxOpTime(int violation)
	{
		violationMaxOpTime=violation;
	}

	public static int getViolationErrModeTimer()
	{
		return violationErrModeTimer;
	}
	
	public static void setViolationErrModeTimer(int violation)
	{
		violationErrModeTimer=violation;
	}
	
	/**
	 * Nothing sets this, so it stays null.
	 */
	public static String getCedrFileCreated()
	{
		return cedrFileCreated;
	}
	
	public static int getFirstDecoCount()
	{
		return firstDecoCount;
	}
	
	public static int getSecondDecoCount()
	{
		return secondDecoCount;
	}
	
	public static int getFirstCeilingCount()
	{
		return firstCeilingCount;
	}
	
	public static int getSecondCeilingCount()
	{
		return secondCeilingCount;
	}
	
	/**
	 * Clears every violation and lock flag in memory; the session file is left as it is.
	 */
	public static void resetViolations()
	{
		// Only these seven flags are zeroed. The four counters and cedrFileCreated keep their
		// values.
		decoViolationState=0;
		firstModelLocked=0;
		secondModelLocked=0;
		violationExcExposure=0;
		violationMaxOpDepth=0;
		violationMaxOpTime=0;
		violationErrModeTimer=0;
	}
}
