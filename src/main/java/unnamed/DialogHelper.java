package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.facebook.react.bridge.ReactContext;

/**
 * The RN encrypted image download module's dialogs: a refused storage permission is told on the
 * current activity (none is shown without one).
 */
public class DialogHelper {
    private final ReactContext context;

    public DialogHelper(ReactContext context) {
        this.context = context;
    }

    public void showPermissionDenied() {
        final Activity activity = context.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(com.calverex.smart.album.R.string.storage_permission_denied)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }
}
