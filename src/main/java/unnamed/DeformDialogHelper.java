/*
 * Wraps an activity in a helper whose show builds a one-button alert with the panel
 * loading-failure message. The confirm button only closes the alert.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/** Tells the user that a panel cannot open because its UI parameters are incomplete. */
public final class DeformDialogHelper {

    private final Activity activity;

    private DeformDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public static DeformDialogHelper with(Activity activity) {
        return new DeformDialogHelper(activity);
    }

    public void show() {
        // Skipped for a missing, finishing or destroyed activity, because a dialog needs a live
        // activity window.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(PanelErrorRes.loading_failed)
                .setPositiveButton(PanelStrings.Confirm, null)
                .show();
    }
}
