package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The camera module's session: the home whose devices are loaded and the cameras whose panels
 * were opened in it. Signing out clears it.
 */
public final class CameraManager {

    private static final CameraManager INSTANCE = new CameraManager();

    private long homeId;
    private final Set<String> devIds = new LinkedHashSet<>();

    private CameraManager() {
    }

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setHomeId(long homeId) {
        if (this.homeId != homeId) {
            devIds.clear();
        }
        this.homeId = homeId;
    }

    public synchronized void registerDevice(String devId) {
        if (devId != null) {
            devIds.add(devId);
        }
    }

    /** A panel is about to open for the device. */
    public void prepare(String devId) {
        registerDevice(devId);
    }

    public synchronized void clear() {
        homeId = 0;
        devIds.clear();
    }
}
