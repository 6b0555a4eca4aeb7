/*
 * Pairs a DiveRecord with a DepthTables. The default constructor starts a new dive through
 * DiveRecord's no-argument constructor, which reads the session file.
 */
package com.velvenor.depthmonitor.lite.decompression;

public class DiveSession
{
	private DiveRecord diveRecord;
	private DepthTables depthTables;
	
	public DiveSession()
	{
		diveRecord=new DiveRecord();
		depthTables=new DepthTables();
	}
	
	public DiveSession(DiveRecord record,DepthTables tables)
	{
		diveRecord=record;
		depthTables=tables;
	}
		
	public DiveRecord getDiveRecord()
	{
		return diveRecord;
	}
}
