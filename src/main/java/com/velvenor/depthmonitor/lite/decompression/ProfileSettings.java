/*
 * Holds one profile line as string fields with defaults. toString joins all sixteen values with ",
 * " and ends the line with " <" and a newline. Setters and mark methods replace single values
 * before the line is written.
 */
package com.velvenor.depthmonitor.lite.decompression;

public class ProfileSettings
{
	private String runTime="1";
	private String diveTime="1";
	private String pressure="1000";
	private String extraValue="25";
	private String battery="100";
	private String status="100";
	private String auxValue="0";
	private String tickInterval="1000";	
	/**
	 * faTagPrefix, fdTagPrefix and ccTagPrefix have no setters, so every line carries their
	 * defaults.
	 */
	private String faTagPrefix="FA-";
	private String fdTagPrefix="FD-";
	private String cmTagPrefix="CM-";
	private String dtTagPrefix="DT-";
	private String mdTagPrefix="MD-";
	private String adTagPrefix="AD-";
	private String gmTagPrefix="GM-";
	private String ccTagPrefix="CC-";
	
	public void setRunTime(String time)
	{
		runTime=time;
	}
	
	public void setDiveTime(String time)
	{
		diveTime=time;
	}
	
	public void setPressure(String value)
	{
		pressure=value;
	}
	
	public void setExtraValue(String value)
	{
		extraValue=value;
	}
	
	public void setBattery(String value)
	{
		battery=value;
	}
	
	public void setStatus(String value)
	{
		status=value;
	}
	
	public void setAuxValue(String value)
	{
		auxValue=value;
	}
	
	public void setTickInterval(String value)
	{
		tickInterval=value;
	}
	
	/**
	 * Each mark method replaces the whole tag value rather than appending to the default prefix.
	 */
	public void markMissedDeco(String value)
	{
		cmTagPrefix=value;
	}
	
	public void markMaxTimeExceeded(String value)
	{
		dtTagPrefix=value;
	}
	
	public void markMaxDepthExceeded(String value)
	{
		mdTagPrefix=value;
	}
	
	public void setMarker(String value)
	{
		adTagPrefix=value;
	}
	
	public void markGaugeMode(String value)
	{
		gmTagPrefix=value;
	}
	
	@Override
	public String toString()
	{
		// With no setters called, the line starts 1, 1, 1000, 25, 100, 100, 0, 1000, followed by
		// the eight default tags.
		return runTime+", "+diveTime+", "+pressure+", "+extraValue+", "+battery+", "+
			 status+", "+auxValue+", "+tickInterval+", "+faTagPrefix+", "+
			 fdTagPrefix+", "+cmTagPrefix+", "+dtTagPrefix+", "+mdTagPrefix+", "+adTagPrefix+", "+
			 gmTagPrefix+", "+ccTagPrefix+" <\n";
	}
}
