package unnamed;

/**
 * The push notification channels, one for each sound of PlayMediaEnum: channelIds[i] carries the
 * pushes whose sound number is mediaTypes[i] (common 1, door bell 13, long bell 14).
 */
public final class NotificationChannelConfig {

    public static final String[] channelIds = {"push_common", "push_doorbell", "push_longbell"};

    public static final int[] mediaTypes = {1, 13, 14};

    private NotificationChannelConfig() {
    }
}
