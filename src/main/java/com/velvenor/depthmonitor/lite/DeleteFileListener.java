/*
 * Deletes the file chosen in a dialog, then rebuilds the session XML and reloads every setting
 * from it.
 */
package com.velvenor.depthmonitor.lite;

import android.content.DialogInterface;

import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

import java.io.File;

class DeleteFileListener implements DialogInterface.OnClickListener {
	 final DepthMonitorLiteActivity activity;
       	private final File file;

		DeleteFileListener (DepthMonitorLiteActivity activity, File file) {
       		this.activity = activity;
       		this.file = file;
       	}
	 	
	  	public void onClick (DialogInterface arg0, int arg1) {
	  		file.delete();
	  		// The XML is recreated before settings are restored, so the restore reads the freshly
	  		// built session.
	  		SessionFileManager.createSessionXml();
			SessionFileManager.restoreAllSettings();		
		}
	 }
