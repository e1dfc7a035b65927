// Stand-in for a phone maker's location SDK (no registry serves it): this device has no such location service.
package com.huawei.hms.location;

/** A geofence that the location service watches, named by its unique id. */
public interface Geofence {
    String getUniqueId();
}
