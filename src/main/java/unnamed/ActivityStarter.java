package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.calverex.stencil.utils.ActivityUtils;

/**
 * Starts a screen for a result with the app's transition (the firmware upgrade page's opener, which
 * hands its status back under request code 1002).
 */
public final class ActivityStarter {
    private ActivityStarter() {
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode, int animateType, boolean finishCurrent) {
        ActivityUtils.startActivityForResult(activity, intent, requestCode, animateType, finishCurrent);
    }
}
