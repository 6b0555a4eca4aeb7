package com.velvenor.depthmonitor.lite.decompression;

/**
 * Profile values kept as strings, in the form they are written out. The defaults apply until the
 * setters run.
 */
public class ProfileSettings
{
	private String conservatism="1";
	private String altitudeLevel="1";
	private String maxDepthLimit="1000";
	private String depthThreshold="25";
	private String timeThreshold="100";
	private String secondTimeThreshold="100";
	private String warningOffset="0";
	private String maxDepthSetting="1000";	
	private String faTagPrefix="FA-";
	private String fdTagPrefix="FD-";
	private String cmTagPrefix="CM-";
	private String dtTagPrefix="DT-";
	private String mdTagPrefix="MD-";
	private String adTagPrefix="AD-";
	private String gmTagPrefix="GM-";
	private String ccTagPrefix="CC-";
	
	public void setConservatism(String level)
	{
		conservatism=level;
	}
	
	public void setAltitudeLevel(String level)
	{
		altitudeLevel=level;
	}
	
	public void setMaxDepthLimit(String value)
	{
		maxDepthLimit=value;
	}
	
	public void setDepthThreshold(String value)
	{
		depthThreshold=value;
	}
	
	public void setTimeThreshold(String value)
	{
		timeThreshold=value;
	}
	
	public void setSecondTimeThreshold(String value)
	{
		secondTimeThreshold=value;
	}
	
	public void setWarningOffset(String value)
	{
		warningOffset=value;
	}
	
	public void setMaxDepthSetting(String value)
	{
		maxDepthSetting=value;
	}
	
	public void setCmTagPrefix(String value)
	{
		cmTagPrefix=value;
	}
	
	public void setDtTagPrefix(String value)
	{
		dtTagPrefix=value;
	}
	
	public void setMdTagPrefix(String value)
	{
		mdTagPrefix=value;
	}
	
	public void setAdTagPrefix(String value)
	{
		adTagPrefix=value;
	}
	
	public void setGmTagPrefix(String value)
	{
		gmTagPrefix=value;
	}
	
	/**
	 * Comma-separated list of all sixteen fields in a fixed order, ending with " <" and a newline.
	 * Any parser of this line relies on that order.
	 */
	@Override
	public String toString()
	{
		return conservatism+", "+altitudeLevel+", "+maxDepthLimit+", "+depthThreshold+", "+timeThreshold+", "+
			 secondTimeThreshold+", "+warningOffset+", "+maxDepthSetting+", "+faTagPrefix+", "+
			 fdTagPrefix+", "+cmTagPrefix+", "+dtTagPrefix+", "+mdTagPrefix+", "+adTagPrefix+", "+
			 gmTagPrefix+", "+ccTagPrefix+" <\n";
	}
}
