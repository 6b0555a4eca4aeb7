/*
 * Builds a dive's identity either from the clock or from the session file, then carries per-dive
 * values that callers set later. The no-argument constructor starts a new dive: it names the
 * folder and files from the current time, takes the next dive number and counts the dive within
 * its day. The boolean constructor resumes the current dive by reading those values back. Depth
 * and time statistics arrive through setters, while the temperature fields have only getters and
 * stay 0.0.
 */
package com.velvenor.depthmonitor.lite.decompression;

import com.velvenor.depthmonitor.lite.DepthMonitorLiteActivity;
import com.velvenor.depthmonitor.lite.simulation.DepthMonitorSimulation;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Summary of one dive: its file names, numbering and depth statistics. The constructors read the
 * session file, and which one is used depends on simulation (isSimulationRunning).
 */
public class DiveRecord
{
	private double maxDepth;	
	private double averageDepth;
	private double cumulativeDepth;
	private double maxTemp;
	private double minTemp;
	private double avgTemp;
	private double totalTemp;
	private double p0;
	
	private int savedDiveTime;
	private int timeInterval;
	private int diveNumber;
	private int numberInDay;
	
	private String modelPix2;
	private String sessionDate;
	private String startTime;
	private String modelPix1;
	
	private String folder;
	private String xmlFileName;
	private String logFileName;
	
	private double cnsClock;
		
	public DiveRecord()
	{		
		// With yyy, SimpleDateFormat prints the full year, because it shortens the year only for
		// exactly two letters. The folder therefore reads ddMMyyyy-HHmm, the form
		// DepthUtils.formatDisplayDate expects.
		folder = new SimpleDateFormat("ddMMyyy-HHmm").format(Calendar.getInstance().getTime().getTime()); 
		logFileName=folder+".txt";
		xmlFileName=folder+".xml";
		startTime = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime().getTime());
		// When isSimulationRunning is set, the simulation's session tags and a fixed P0 of
		// 1000 are used instead of the real ones.
		if (DepthMonitorLiteActivity.isSimulationRunning)
		{			
			// Each branch stamps its own last-time field when the dive is created: the
			// simulation's lastTimeMillis here, and DepthMonitorLiteActivity.lastDiveTime for a
			// real dive.
			DepthMonitorSimulation.lastTimeMillis = Calendar.getInstance().getTime().getTime();
			p0=1000;						
			diveNumber=Integer.parseInt(SessionFileManager.getSimSessionTagContent("Dive", "number"))+1;									
			// Only the date part before '-' is compared. A later dive on the same day gets the
			// stored numberInDay plus 1, so 2 becomes 3, and the first dive of a new day gets 1.
			String currFolder=folder.split("-")[0];
			String lastFolder=SessionFileManager.getSimSessionTagContent("Dive", "folder").split("-")[0];
			if (currFolder.equals(lastFolder))
			{
				// parseInt throws NumberFormatException if the stored value is not an integer, and
				// nothing here catches it.
				numberInDay=Integer.parseInt(SessionFileManager.getSimSessionTagContent("Dive", "numberInDay"))+1;				
			}
			else numberInDay=1;			
		}
		else
		{
			DepthMonitorLiteActivity.lastDiveTime=Calendar.getInstance().getTime().getTime();			
			// P0 comes from the bands of DepthUtils.getTimeFactor, given the surface pressure.
			p0=DepthUtils.getTimeFactor((int)DepthMonitorLiteActivity.pressure);			
			// A real dive takes the number after DepthTables.getNumber, so with 5 dives stored
			// this one is 6. The table count itself is not changed here.
			diveNumber=DepthTables.getNumber()+1;			
			String currFolder=folder.split("-")[0];
			String lastFolder=SessionFileManager.getSessionTagContent("Dive", "folder").split("-")[0];
			if (currFolder.equals(lastFolder))
			{
				numberInDay=Integer.parseInt(SessionFileManager.getSessionTagContent("Dive", "numberInDay"))+1;				
			}
			else numberInDay=1;						
		}				
	}
	
	/**
	 * Resumes the dive in progress from the session file. The dive number is DepthTables.getNumber
	 * itself, with no plus 1, and P0 is worked out again instead of being read back.
	 */
	public DiveRecord(boolean start)
	{
		if (DepthMonitorLiteActivity.isSimulationRunning)
		{			
			folder=SessionFileManager.getSimSessionTagContent("Dive", "folder");
			logFileName=SessionFileManager.getSimSessionTagContent("Dive", "logFile");
			xmlFileName=SessionFileManager.getSimSessionTagContent("Dive", "xmlFile");
			startTime=SessionFileManager.getSimSessionTagContent("Dive", "startTime");
			p0=1000;
			diveNumber=Integer.parseInt(SessionFileManager.getSimSessionTagContent("Dive", "number"));							
			numberInDay=Integer.parseInt(SessionFileManager.getSimSessionTagContent("Dive", "numberInDay"));						
		}
		else
		{
			folder=SessionFileManager.getSessionTagContent("Dive", "folder");
			logFileName=SessionFileManager.getSessionTagContent("Dive", "logFile");
			xmlFileName=SessionFileManager.getSessionTagContent("Dive", "xmlFile");
			startTime=SessionFileManager.getSessionTagContent("Dive", "startTime");
			p0=DepthUtils.getTimeFactor((int)DepthMonitorLiteActivity.pressure);			
			diveNumber=DepthTables.getNumber();						
			numberInDay=Integer.parseInt(SessionFileManager.getSessionTagContent("Dive", "numberInDay"));						
		}
	}
	
	public String getLogFileName()
	{
		return logFileName;
	}
	
	public void setModelPix1(String state)
	{
		modelPix1=state;
	}
	
	public String getXmlFileName()
	{
		return xmlFileName;
	}
	
	public void setModelPix2(String state)
	{
		modelPix2=state;
	}
	
	public void setAverageDepth(double depth)
	{
		averageDepth=depth;
	}
	
	public void setSavedDiveTime(int seconds)
	{
		savedDiveTime=seconds;
	}	
	
	public String getFolder()
	{
		return folder;
	}
	
	public void setSessionDate(String millis)
	{
		sessionDate=millis;
	}
	
	public void setCumulativeDepth(double depth)
	{
		cumulativeDepth=depth;
	}
	
	public double getP0()
	{
		return p0;
	}
	
	public void setCnsClock(double clock)
	{
		cnsClock=clock;
	}
	
	public int getTimeInterval()
	{
		return timeInterval;
	}
	
	public String getModelPix1()
	{
		return modelPix1;
	}
	
	public String getModelPix2()
	{
		return modelPix2;
	}
	
	public int getDiveNumber()
	{
		return diveNumber;
	}
	
	public int getNumberInDay()
	{
		return numberInDay;
	}
	
	public int getSavedDiveTime()
	{
		return savedDiveTime;
	}
	
	public double getMaxDepth()
	{
		return maxDepth;
	}
	
	public double getAverageDepth()
	{
		return averageDepth;
	}
	
	public double getCumulativeDepth()
	{
		return cumulativeDepth;
	}
	
	public double getMaxTemp()
	{
		return maxTemp;
	}
	
	public double getMinTemp()
	{
		return minTemp;
	}
	
	public double getAvgTemp()
	{
		return avgTemp;
	}
	
	public double getTotalTemp()
	{
		return totalTemp;
	}
	
	public String getSessionDate()
	{
		return sessionDate;
	}	
	
	public String getStartTime()
	{
		return startTime;
	}	
	
	public double getCnsClock()
	{
		return cnsClock;
	}
	
	/**
	 * The simulation speed-up, stored as an int.
	 */
	public void setTimeInterval(int interval)
	{
		timeInterval=interval;
	}
	
	public void setMaxDepth(double depth)
	{
		maxDepth=depth;
	}
}
