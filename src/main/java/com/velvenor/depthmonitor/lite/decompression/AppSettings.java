/*
 * Keeps each setting in a static field behind a getter and setter that do no validation or saving,
 * so any value is kept exactly as given. Saving is the caller's job. The altitude and conservatism
 * listeners call a setter here and then write the same value with
 * SessionFileManager.setSessionTagContent, so the two copies agree only while callers keep that
 * pairing.
 */
package com.velvenor.depthmonitor.lite.decompression;

/**
 * Process-wide settings held in static fields. They reset to 0 (the model names to "", modulName to
 * null) whenever the process restarts, until they are loaded again.
 */
public class AppSettings
{
	private static int unit;
	/**
	 * The fields ending in 1 and in 2 form two separate model slots, each with a selection and a
	 * short and long name. Setting one slot never touches the other.
	 */
	private static int modelSelected2;
	private static String modelNameShort1 = "";
	private static String modelNameShort2 = "";
	private static String modelNameLong1 = "";
	private static String modelNameLong2 = "";
	private static int language;
	/**
	 * Kept as given: setAirBarValue names its argument percent, but nothing limits it to 0..100.
	 */
	private static int airBarValue;
	/**
	 * baseDepth has a getter but no setter, so it stays 0.0.
	 */
	private static double baseDepth;
	private static int diveMode;
	private static int modelSelected1;
	private static double alarmDepth;	
	private static int alarmTime;
	/**
	 * Conservatism level 1, 2 or 3, written by the three option listeners for their liberal,
	 * normal and conservative radios. It is 0 until loaded or set.
	 */
	private static int conservatism;	
	private static int safetyStopEnabled;
	private static int deepStopEnabled;
	private static double maxPpo2set;
	/**
	 * AltitudeLevelThreeClickListener writes 3 here. When it restores its radios it reads 2 as the
	 * second level and any other value as the first.
	 */
	private static int altitudeLevel;
	private static String modulName;
	private static int connectionType;
	/**
	 * Nothing sets this, so DecoModel always rounds the ceiling depth up.
	 */
	private static int roundingMode;
	
	public static int getUnit()
	{
		return unit;
	}
	
	public static void setAlarmDepth(double depth)
	{
		alarmDepth=depth;
	}
	
	public static void setUnit(int value)
	{
		unit=value;
	}
	
	public static void setModelNameShort1(String name)
	{
		modelNameShort1=name;
	}
	
	public static int getModelSelected2()
	{
		return modelSelected2;
	}
	
	public static void setModelSelected2(int model)
	{
		modelSelected2=model;
	}
	
	public static String getModelNameShort1()
	{
		return modelNameShort1;
	}
	
	public static void setModelNameShort2(String name)
	{
		modelNameShort2=name;
	}
	
	public static String getModelNameShort2()
	{
		return modelNameShort2;
	}
	
	public static void setModelNameLong1(String name)
	{
		modelNameLong1=name;
	}
	
	public static String getModelNameLong1()
	{
		return modelNameLong1;
	}
	
	public static void setModelNameLong2(String name)
	{
		modelNameLong2=name;
	}
	
	public static String getModelNameLong2()
	{
		return modelNameLong2;
	}
	
	public static void setLanguage(int value)
	{
		language=value;
	}
	
	public static int getLanguage()
	{
		return language;
	}
	
	public static void setAirBarValue(int percent)
	{
		airBarValue=percent;
	}
	
	public static int getAirBarValue()
	{
		return airBarValue;
	}
	
	public static double getBaseDepth()
	{
		return baseDepth;
	}
	
	public static int getDiveMode()
	{
		return diveMode;
	}
	
	public static void setDiveMode(int mode)
	{
		diveMode=mode;
	}
	
	public static int getModelSelected1()
	{
		return modelSelected1;
	}
	
	public static void setModelSelected1(int model)
	{
		modelSelected1=model;
	}
	
	public static double getAlarmDepth()
	{
		return alarmDepth;
	}
	
	public static int getAlarmTime()
	{
		return alarmTime;
	}
	
	public static void setAlarmTime(int minutes)
	{
		alarmTime=minutes;
	}	
	
	public static int getConservatism()
	{
		return conservatism;
	}
	
	public static void setConservatism(int level)
	{
		conservatism=level;
	}	
	
	public static int getSafetyStopEnabled()
	{
		return safetyStopEnabled;
	}
	
	public static void setSafetyStopEnabled(int value)
	{
		safetyStopEnabled=value;
	}
	
	public static int getDeepStopEnabled()
	{
		return deepStopEnabled;
	}
	
	public static void setDeepStopEnabled(int value)
	{
		deepStopEnabled=value;
	}
	
	public static double getMaxPpo2set()
	{
		return maxPpo2set;
	}
	
	public static void setMaxPpo2set(double value)
	{
		maxPpo2set=value;
	}
	
	public static int getAltitudeLevel()
	{
		return altitudeLevel;
	}
	
	public static void setAltitudeLevel(int value)
	{
		altitudeLevel=value;
	}
	
	public static String getModulName()
	{
		return modulName;
	}
	
	public static void setModulName(String name)
	{
		modulName=name;
	}
	
	public static int getConnectionType()
	{
		return connectionType;
	}
	
	public static void setConnectionType(int type)
	{
		connectionType=type;
	}
	
	public static int getRoundingMode()
	{
		return roundingMode;
	}
}
