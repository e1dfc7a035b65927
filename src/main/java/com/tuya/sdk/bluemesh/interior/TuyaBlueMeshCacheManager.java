/*
 * Static facade that forwards cache lookup and teardown to the MeshCache singleton.
 */
package com.tuya.sdk.bluemesh.interior;

public class TuyaBlueMeshCacheManager {
    public static IMeshCache getMeshInstance(){
        return MeshCache.getInstance();
    }

    public static void onDestroy(){
        MeshCache.getInstance().onDestroy();
    }
}
