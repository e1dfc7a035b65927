// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.platform;

import java.util.Map;

/** Receives the results of the DNS-SD browses and resolves that the controller asks for. */
public interface ChipMdnsCallback {
    void handleServiceBrowse(String[] instanceNames, String serviceType, long callbackHandle, long contextHandle);

    void handleServiceResolve(String instanceName, String serviceType, String hostName, String address, int port,
                              Map<String, byte[]> textEntries, long callbackHandle, long contextHandle);
}
