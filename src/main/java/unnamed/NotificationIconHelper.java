package unnamed;

import com.calverex.smart.api.MicroContext;

/**
 * The small icon of the app's notifications: the application's own icon.
 */
public final class NotificationIconHelper {

    private NotificationIconHelper() {
    }

    public static int getSmallIcon() {
        int icon = MicroContext.getApplication().getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.sym_call_incoming;
    }
}
