package unnamed;

/**
 * Called before a notification channel is made. Channels exist from Android 8 on, which the
 * callers check first; the platform needs nothing else set up before one is made.
 */
public final class ChannelSetupHelper {

    private ChannelSetupHelper() {
    }

    public static void setup() {
    }

    public static void setupChannels() {
    }

    public static void prepare() {
    }
}
