package unnamed;

import android.content.Context;

import com.syteno.stencil.extra.AddFeedbackExtra;

/**
 * Opens the add-feedback screen about a device (the device as the feedback's hdId). The screen
 * takes no device name; it is the caller's title only.
 */
public final class FeedbackNavigator {
    private FeedbackNavigator() {
    }

    public static void open(Context context, String devId, String name) {
        AddFeedbackExtra.gotFeedbackActivity(context, devId, null);
    }
}
