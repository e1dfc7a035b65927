/*
 * Static entry point that hands out and tears down the shared SigMeshCache singleton.
 */
package com.tuya.sdk.sigmesh.cache;

public class TuyaSigMeshCacheManager {
    public static ISigMeshCache getSigMeshInstance() {
        return SigMeshCache.getInstance();
    }

    public static void onDestroy() {
        SigMeshCache.getInstance().onDestroy();
    }
}
