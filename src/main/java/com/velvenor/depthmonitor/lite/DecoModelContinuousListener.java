/*
 * Handles clicks on the continuous model checkbox, which is third of the four model boxes and so
 * is stored as index 3. While DepthUtils.isOlderThan24Hours is true, the click must leave at least
 * one box checked, and a third model is refused. Otherwise the first and second selections are
 * rebuilt from the boxes, and their index, long name and short code are saved to AppSettings and
 * mirrored in the session file's Settings section. If it is false, a dialog is shown and the box
 * returns to its stored state.
 */
package com.velvenor.depthmonitor.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;
import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

class DecoModelContinuousListener implements View.OnClickListener {

	final DecoModel decoModel;
	private final AlertDialog noModelDialog;
	private final AlertDialog modelPermittedDialog;
	private final AlertDialog hours24Dialog;
	
	DecoModelContinuousListener(DecoModel dm, AlertDialog fd, AlertDialog sd, AlertDialog td) {
		decoModel = dm;
		noModelDialog = fd;
		modelPermittedDialog = sd;
		hours24Dialog = td;
	}
	
	@Override
	public void onClick(View v) {
		
		CheckBox[] decosCheckboxes;
		int i;
		
		if(DepthUtils.isOlderThan24Hours())
		{
			// The checkbox has already toggled before this listener runs, so no box checked means
			// this click removed the only model. It is put back and the no-model dialog is shown.
			if(decoModel.noneChecked()) {
				decoModel.continousCheckBox.setChecked(true);
				noModelDialog.show();
			}
			else {
				
				// Position in this array plus one gives the number saved for each model, so
				// continuous is 3 and table is 4.
				decosCheckboxes = new CheckBox[] 
					{decoModel.neOxCheckBox, 
					decoModel.bgfxCheckBox,
					decoModel.continousCheckBox,
					decoModel.tableCheckBox};
				
				// Two models already saved means this click is a third; it is reverted and the
				// two-model warning shown.
				if(decoModel.savedModeSecond != 0 && decoModel.continousCheckBox.isChecked()) {
					modelPermittedDialog.show();
					decoModel.continousCheckBox.setChecked(false);
				}
				else {
					// Reset both
					decoModel.savedModeFirst = 0;
					decoModel.savedModeSecond = 0;
					
					// Scans in array order, assigning the first checked box to the first slot and
					// letting each later one replace the second. For example, neOx and continuous
					// checked give 1 and 3, and continuous alone gives 3 and 0.
					for(i=0;i<decosCheckboxes.length;i++) {
						if(decosCheckboxes[i].isChecked() && decoModel.savedModeFirst == 0)
							decoModel.savedModeFirst = i+1;
						else if(decosCheckboxes[i].isChecked())
							decoModel.savedModeSecond = i+1;
					}
					
					AppSettings.setModelSelected1(decoModel.savedModeFirst);
					AppSettings.setModelSelected2(decoModel.savedModeSecond);
					
					AppSettings.setModelNameLong1(decoModel.getModeName(decoModel.savedModeFirst));
					AppSettings.setModelNameLong2(decoModel.getModeName(decoModel.savedModeSecond));
					
					AppSettings.setModelNameShort1(decoModel.getModeCode(decoModel.savedModeFirst));
					AppSettings.setModelNameShort2(decoModel.getModeCode(decoModel.savedModeSecond));
					
					SessionFileManager.setSessionTagContent("Settings", "modelNameShort1", decoModel.getModeCode(decoModel.savedModeFirst));
					SessionFileManager.setSessionTagContent("Settings", "modelNameShort2", decoModel.getModeCode(decoModel.savedModeSecond));
					SessionFileManager.setSessionTagContent("Settings", "modelNameLong1", decoModel.getModeName(decoModel.savedModeFirst));
					SessionFileManager.setSessionTagContent("Settings", "modelNameLong2", decoModel.getModeName(decoModel.savedModeSecond));
					SessionFileManager.setSessionTagContent("Settings", "modelSelected1", Integer.toString(decoModel.savedModeFirst));
					SessionFileManager.setSessionTagContent("Settings", "modelSelected2", Integer.toString(decoModel.savedModeSecond));
				}
				
			}
		}
		else {
			// Reverts the click by reading the stored selection, so the box is checked only if one
			// saved slot equals 3.
			hours24Dialog.show();
			if(AppSettings.getModelSelected1() == 3 ||
				AppSettings.getModelSelected2() == 3)
				decoModel.continousCheckBox.setChecked(true);
			else
				decoModel.continousCheckBox.setChecked(false);
			
		}
	}

}
