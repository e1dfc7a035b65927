package unnamed;

/** Keeps the battery state that the battery receiver last posted, for the RN public module to read. */
public final class BatteryChangeNotifier {
    private static volatile BatteryInfo latest;

    private BatteryChangeNotifier() {
    }

    public static void post(BatteryInfo info) {
        latest = info;
    }

    /** The last posted state; an empty one (level 0, not charging) before any broadcast came. */
    public static BatteryInfo getLatest() {
        BatteryInfo info = latest;
        return info != null ? info : new BatteryInfo();
    }
}
