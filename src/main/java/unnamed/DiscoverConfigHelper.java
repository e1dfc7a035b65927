package unnamed;

/**
 * The older discovery's pairing switch (missing in the first commit; written from its caller,
 * deviceconfig DiscoverBleDeviceListActivity): whether the pairing that a discovered device starts
 * still searches for a network (on when a network is to be picked, off when the entered one is
 * used). No file reads it.
 */
public final class DiscoverConfigHelper {

    private static boolean searchEnabled;

    private DiscoverConfigHelper() {
    }

    public static void setSearchEnabled(boolean enabled) {
        searchEnabled = enabled;
    }
}
