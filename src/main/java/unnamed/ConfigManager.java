package unnamed;

/**
 * The device setup flow's shared instance (DeviceConfigAndResultActivity's progress and result
 * pages). A new setup resets it, so that it starts with a fresh instance and keeps nothing of an
 * earlier setup.
 */
public final class ConfigManager {
    private static ConfigManager instance;

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void reset() {
        synchronized (ConfigManager.class) {
            if (instance == this) {
                instance = new ConfigManager();
            }
        }
    }
}
