package unnamed;

import android.app.NotificationChannel;

/** Makes the notification channels that the app's notices are posted on. */
public final class NotificationChannelFactory {

    private NotificationChannelFactory() {
    }

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
