package com.velvenor.depthmonitor.lite.decompression;

/**
 * Process-wide settings held in static fields. They reset to 0 or null whenever the process
 * restarts, until they are loaded again.
 */
public class AppSettings
{
	private static int depthUnit;
	private static int timeUnit;
	private static String modelName;
	private static String language;
	private static String serialNumber;
	private static String firmwareVersion;
	private static int alarmSound;
	private static int alarmVibration;
	private static double baseDepth;
	private static int diveMode;
	private static int displayMode;
	private static double tankVolume;	
	private static int reserveBar;
	/**
	 * The listeners compare this with 1, 2 and 3. The value 0 means not loaded yet.
	 */
	private static int conservatism;	
	private static int gradientFactorLow;
	private static int gradientFactorHigh;
	private static double ppO2Limit;
	/**
	 * The altitude listener compares this with 2 and 3; other values, including 0, are shown as
	 * level 1.
	 */
	private static int altitudeLevel;
	private static String logName;
	private static int sessionCount;
	
	public static int getDepthUnit()
	{
		return depthUnit;
	}
	
	public static void setTankVolume(double volume)
	{
		tankVolume=volume;
	}
	
	public static void setDepthUnit(int unit)
	{
		depthUnit=unit;
	}
	
	public static void setModelName(String name)
	{
		modelName=name;
	}
	
	public static int getTimeUnit()
	{
		return timeUnit;
	}
	
	public static void setTimeUnit(int unit)
	{
		timeUnit=unit;
	}
	
	public static String getModelName()
	{
		return modelName;
	}
	
	public static void setLanguage(String lang)
	{
		language=lang;
	}
	
	public static String getLanguage()
	{
		return language;
	}
	
	public static void setSerialNumber(String number)
	{
		serialNumber=number;
	}
	
	public static String getSerialNumber()
	{
		return serialNumber;
	}
	
	public static void setFirmwareVersion(String version)
	{
		firmwareVersion=version;
	}
	
	public static String getFirmwareVersion()
	{
		return firmwareVersion;
	}
	
	public static void setAlarmSound(int volume)
	{
		alarmSound=volume;
	}
	
	public static int getAlarmSound()
	{
		return alarmSound;
	}
	
	public static void setAlarmVibration(int vibration)
	{
		alarmVibration=vibration;
	}
	
	public static int getAlarmVibration()
	{
		return alarmVibration;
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
	
	public static int getDisplayMode()
	{
		return displayMode;
	}
	
	public static void setDisplayMode(int mode)
	{
		displayMode=mode;
	}
	
	public static double getTankVolume()
	{
		return tankVolume;
	}
	
	public static int getReserveBar()
	{
		return reserveBar;
	}
	
	public static void setReserveBar(int mode)
	{
		reserveBar=mode;
	}	
	
	public static int getConservatism()
	{
		return conservatism;
	}
	
	/**
	 * The argument is stored without a range check.
	 */
	public static void setConservatism(int atm)
	{
		conservatism=atm;
	}	
	
	public static int getGradientFactorLow()
	{
		return gradientFactorLow;
	}
	
	public static void setGradientFactorLow(int value)
	{
		gradientFactorLow=value;
	}
	
	public static int getGradientFactorHigh()
	{
		return gradientFactorHigh;
	}
	
	public static void setGradientFactorHigh(int value)
	{
		gradientFactorHigh=value;
	}
	
	public static double getPpO2Limit()
	{
		return ppO2Limit;
	}
	
	public static void setPpO2Limit(double value)
	{
		ppO2Limit=value;
	}
	
	public static int getAltitudeLevel()
	{
		return altitudeLevel;
	}
	
	public static void setAltitudeLevel(int value)
	{
		altitudeLevel=value;
	}
	
	public static String getLogName()
	{
		return logName;
	}
	
	public static void setLogName(String logFile)
	{
		logName=logFile;
	}
	
	public static int getSessionCount()
	{
		return sessionCount;
	}
	
	public static void setSessionCount(int count)
	{
		sessionCount=count;
	}
}
