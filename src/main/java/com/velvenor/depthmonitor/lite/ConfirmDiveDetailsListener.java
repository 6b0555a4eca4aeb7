/*
 * Confirms deletion of the dive being viewed: it removes that dive's folder, then closes
 * DiveDetails with RESULT_OK so the caller can refresh.
 */
package com.velvenor.depthmonitor.lite;

import android.content.DialogInterface;
import android.content.Intent;

import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class ConfirmDiveDetailsListener implements DialogInterface.OnClickListener {
       	final DiveDetails details;
       	
       	ConfirmDiveDetailsListener (DiveDetails details) {
       		this.details = details;
       	}
   	 	
		public void onClick (DialogInterface arg0, int arg1) {
	    	SessionFileManager.deleteDive(DiveDetails.diveFolder);
  			// An empty intent carries no data; the caller only sees the result code.
  			Intent intent = new Intent();
  			details.setResult(DiveDetails.RESULT_OK, intent);
			details.finish();
		}
}
