package com.velvenor.depthmonitor.lite.decompression;

/**
 * The <Winner> values of the session file. Nothing sets them, so they stay 0.
 */
public class WinnerState
{
	/**
	 * The fields are static, so their values are shared across the whole process rather than held
	 * per session.
	 */
	private static int winnerOfDiveTime;
	private static int winnerOfMaxDepth;
	private static int winnerOfMaxTemp;
	private static int winnerOfMinTemp;
	
	public static int getWinnerOfDiveTime()
	{
		return winnerOfDiveTime;
	}
	
	public static int getWinnerOfMaxDepth()
	{
		return winnerOfMaxDepth;
	}
	
	public static int getWinnerOfMaxTemp()
	{
		return winnerOfMaxTemp;
	}
	
	public static int getWinnerOfMinTemp()
	{
		return winnerOfMinTemp;
	}
}
