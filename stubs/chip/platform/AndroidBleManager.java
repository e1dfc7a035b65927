// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.platform;

import java.util.HashSet;
import java.util.Set;

/** The Bluetooth links that the controller has open, by connection id. */
public final class AndroidBleManager {
    private final Set<Integer> connections = new HashSet<>();

    public synchronized void addConnection(int connectionId) {
        connections.add(connectionId);
    }

    public synchronized void onCloseConnection(int connectionId) {
        connections.remove(connectionId);
    }
}
