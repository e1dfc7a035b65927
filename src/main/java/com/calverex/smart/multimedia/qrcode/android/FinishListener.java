/*
 * Dialog listener that finishes the given activity when the dialog is clicked or cancelled.
 */
package com.calverex.smart.multimedia.qrcode.android;

import android.app.Activity;
import android.content.DialogInterface;

import com.calverex.android.tracker.core.ViewTrackerAgent;

/**
 * Simple listener used to finish the activity when a dialog is clicked or cancelled.
 *
 */
public final class FinishListener
    implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

  private Activity activity;

  public FinishListener(Activity activity) {
    this.activity = activity;
  }

  private void finishActivity() {
    activity.finish();
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    finishActivity();
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // The click is reported to the tracker before the activity finishes, whatever button index i
    // holds.
    ViewTrackerAgent.onClick(dialogInterface, i);
    finishActivity();
  }

}
