/*
 * Lets the user choose decompression models and the deep-stop option, and shows the saved choice
 * when the screen opens. onCreate builds four warning dialogs once, reads two saved model slots
 * and the deep-stop flag from AppSettings, and ticks the matching check boxes. It then hands the
 * dialogs to a separate click listener for each box. Model numbers map the same way in both lookup
 * methods and in the ticking code: 1 Ne-OX, 2 B-GFx, 3 continuous, 4 table. The check boxes and
 * saved slots are package-visible, so listeners built with this activity can read them.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.velvenor.depthmonitor.lite.decompression.AppSettings;

public class DecoModel extends Activity {
	/**
	 * Assigned from the layout in onCreate and null until then, so noneChecked and the listeners
	 * only work after onCreate has run.
	 */
	CheckBox	neOxCheckBox, bgfxCheckBox, tableCheckBox, continousCheckBox;
	ToggleButton deepStopToggle;

	/**
	 * The two saved model slots as read at start-up; a value outside 1 to 4 ticks no box.
	 */
	int savedModeFirst;
	int savedModeSecond;

	/**
	 * True only when all four boxes are unchecked, including the two that onCreate disables.
	 */
	final boolean noneChecked() {
	    return !neOxCheckBox.isChecked() && !bgfxCheckBox.isChecked() &&
	           !tableCheckBox.isChecked() && !continousCheckBox.isChecked();
	}


	/**
	 * Maps a model number to a two-letter code; 0 or any number outside 1 to 4 yields "Disabled".
	 */
	protected String getModeCode (int x)
	{
		String modeCode = "Disabled";
		if (x == 1) modeCode = "Nt";
		else if (x == 2) modeCode = "Bx";
		else if (x == 3) modeCode = "Co";
		else if (x == 4) modeCode = "Ta";
		return modeCode;

	}

	/**
	 * Uses the same numbering as getModeCode but returns display names; continuous and table come
	 * from string resources and follow the device language, while the other two are fixed text.
	 */
	protected String getModeName (int x)
	{
		String modeName = "Disabled";
		if (x == 1) modeName = "Ne-OX";
		else if (x == 2) modeName = "B-GFx";
		else if (x == 3) modeName = getString(R.string.continous);
		else if (x == 4) modeName = getString(R.string.table);
		return modeName;

	}




	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.decomodel);
	  getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	  final AlertDialog modelPermittedDialog = new AlertDialog.Builder(this).create();
	  modelPermittedDialog.setTitle(getString(R.string.Warning));
	  modelPermittedDialog.setIcon(android.R.drawable.ic_dialog_alert);
	  modelPermittedDialog.setMessage(getString(R.string.warning2modelpermitted));
	  modelPermittedDialog.setButton(getString(R.string.OK), new DecoDismissListener(this));

	  final AlertDialog noModelDialog = new AlertDialog.Builder(this).create();
	  noModelDialog.setTitle(getString(R.string.Warning));

	  noModelDialog.setIcon(android.R.drawable.ic_dialog_alert);
	  noModelDialog.setMessage(getString(R.string.warningnomodelselected));
	  noModelDialog.setButton(getString(R.string.OK), new DecoNoticeDismissListener (this));

	  final AlertDialog nitroxDialog = new AlertDialog.Builder(this).create();
	  nitroxDialog.setMessage(getString(R.string.warningNitrox40));
	  nitroxDialog.setTitle(getString(R.string.Info));

	  nitroxDialog.setIcon(android.R.drawable.ic_dialog_info);
	  nitroxDialog.setButton(getString(R.string.OK), new DecoWarningDismissListener (this));

	  final AlertDialog hours24Dialog = new AlertDialog.Builder(this).create();
	  hours24Dialog.setTitle(getString(R.string.Warning));
	  hours24Dialog.setIcon(android.R.drawable.ic_dialog_alert);
	  hours24Dialog.setMessage(getString(R.string.warning24hoursDecoModel));
	  hours24Dialog.setButton(getString(R.string.OK), new DecoInfoDismissListener (this));

	  neOxCheckBox		= (CheckBox)findViewById(R.id.neOxDecomodel_checkbox);
	  bgfxCheckBox 		= (CheckBox)findViewById(R.id.bgfxDecomodel_checkbox);
	  tableCheckBox 	= (CheckBox)findViewById(R.id.tableDecomodel_checkbox);
	  continousCheckBox	= (CheckBox)findViewById(R.id.continousDecomodel_checkbox);
	  deepStopToggle    = (ToggleButton)findViewById(R.id.enabledeepstopDecomodel_togglebutton);


	  // Either slot can hold any model, so each box below is ticked when its number appears in
	  // either slot: slots 1 and 4 tick Ne-OX and table.
	  savedModeFirst = AppSettings.getModelSelected1();
	  savedModeSecond = AppSettings.getModelSelected2();
	  if (AppSettings.getDeepStopEnabled() == 1) {
	    deepStopToggle.setChecked(true);
	  }

	  if (savedModeFirst == 1 || savedModeSecond == 1) {
	    neOxCheckBox.setChecked(true);
	  }
	  if (savedModeFirst == 2 || savedModeSecond == 2) {
	    bgfxCheckBox.setChecked(true);
	  }
	  if (savedModeFirst == 4 || savedModeSecond == 4) {
	    tableCheckBox.setChecked(true);
	  }
	  if (savedModeFirst == 3 || savedModeSecond == 3) {
	    continousCheckBox.setChecked(true);
	  }

	  // Every model listener gets the same three dialog instances, so the dialogs are built once
	  // and shared by all boxes.
	  neOxCheckBox.setOnClickListener(
	    new DecoModelNeOxListener(this, noModelDialog, modelPermittedDialog, hours24Dialog));
	  bgfxCheckBox.setOnClickListener(
	    new DecoModelBgfxListener(this, noModelDialog, modelPermittedDialog, hours24Dialog));
	  // Disabling happens after the saved state is applied, so a disabled box can still show as
	  // ticked but cannot be clicked.
	  continousCheckBox.setEnabled(false);
	  bgfxCheckBox.setEnabled(false);
	  tableCheckBox.setEnabled(true);
	  tableCheckBox.setOnClickListener(
	    new DecoModelTableListener(this, noModelDialog, modelPermittedDialog, hours24Dialog));
	  continousCheckBox.setOnClickListener(
	    new DecoModelContinuousListener(this, noModelDialog, modelPermittedDialog, hours24Dialog));
	  deepStopToggle.setOnClickListener(
	    new DeepStopToggleListener(this, nitroxDialog));

	  ImageButton backButton = (ImageButton)  findViewById(R.id.backDecomodel_button);
	  // Back and exit are each given only the no-model dialog.
	  backButton.setOnClickListener(new DecoDoneListener(this, noModelDialog));

	  ImageButton exitButton = (ImageButton)  findViewById(R.id.exitDecomodel_button);
	  exitButton.setOnClickListener(new DecoRestartListener(this, noModelDialog));

}
}
