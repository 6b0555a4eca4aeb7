package com.velvenor.depthmonitor.lite;

/**
 * Stand-in for the link to the depth module (the pressure sensor device). This code never
 * connects to the module, so there is nothing to stop: the launcher only calls stop() before it
 * ends the process.
 */
public class ConnectionManager
{
	public static final ConnectionManager instance = new ConnectionManager();

	public void stop()
	{
	}
}
