// Stand-in for the SDK's EZ-mode (broadcast) Wi-Fi config sender (its package is lost): the far end is a
// device listening on the Wi-Fi radio, which can't be had. It keeps the config in progress until
// stopConfig; nothing is sent, so no device joins and the caller's token polling finds none.
package unnamed;

public class EzConfigManager {
    private static final EzConfigManager INSTANCE = new EzConfigManager();
    private String token;

    public static EzConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startConfig(String ssid, String passwd, String token) {
        this.token = token;
    }

    public synchronized void stopConfig() {
        token = null;
    }
}
