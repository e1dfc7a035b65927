/*
 * Keeps one shared map from a string key to SandRInfo: put stores an entry, get returns it for the
 * same key or null, and onDestroy empties the map and discards the instance.
 */
package com.tuya.sdk.bluemesh.interior.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashMap;

public class SandRMap {
    private static volatile SandRMap ourInstance;
    private HashMap<String, SandRInfo> mSandRHashMap;

    public static SandRMap getInstance() {
        AppMethodBeat.i(32337);
        // The outer test skips the lock once the instance exists; the inner test stops two threads
        // that both saw null from each creating one; volatile publishes the finished object.
        if (ourInstance == null) {
            synchronized (SandRMap.class) {
                if (ourInstance == null) {
                    ourInstance = new SandRMap();
                }
            }
        }
        SandRMap sandRMap = ourInstance;
        AppMethodBeat.o(32337);
        return sandRMap;
    }

    private SandRMap() {
        AppMethodBeat.i(32338);
        mSandRHashMap = new HashMap<>(10);
        AppMethodBeat.o(32338);
    }

    public SandRInfo get(String gattServerAddress) {
        AppMethodBeat.i(32339);
        SandRInfo sandRInfo = mSandRHashMap.get(gattServerAddress);
        AppMethodBeat.o(32339);
        return sandRInfo;
    }

    public void put(String bluetoothAddress, SandRInfo sandRInfo) {
        AppMethodBeat.i(32340);
        mSandRHashMap.put(bluetoothAddress, sandRInfo);
        AppMethodBeat.o(32340);
    }

    public void onDestroy() {
        AppMethodBeat.i(32341);
        mSandRHashMap.clear();
        // The next getInstance builds a new, empty map, while callers still holding the old
        // reference see the cleared one.
        ourInstance = null;
        AppMethodBeat.o(32341);
    }
}
