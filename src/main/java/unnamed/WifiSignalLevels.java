package unnamed;

/**
 * The Wi-Fi switch screens' signal icon level (1 to 3) for a signal strength in percent; no signal
 * gives 0 (no icon). The thresholds are a guess: thirds of the scale.
 */
public class WifiSignalLevels {

    public static int getSignalLevel(int signal) {
        if (signal <= 0) {
            return 0;
        }
        if (signal < 34) {
            return 1;
        }
        return signal < 67 ? 2 : 3;
    }

    /**
     * The level of the network the camera is on now (WifiSwitchActivity's "signal" extra).
     */
    public static int getLevel(int signal) {
        return getSignalLevel(signal);
    }
}
