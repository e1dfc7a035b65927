/*
 * Keeps per-device option flags as bits of one int, cached in a HashMap and persisted to a
 * shared-preferences store named "CameraConnectOptimizer" under the device id. Reads go through
 * getFlags, which loads the stored int the first time a device is asked for and serves the cache
 * after that. Writes go through putFlags, which updates the cache and the store together. The
 * lively and collect-view setters also set a companion "configured" bit, so their getters can tell
 * an explicit false from a value never set. Optimization is stored inverted: a device with no
 * stored flags reports it enabled.
 */
package com.calverex.smart.camera.optimize;

import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-device flags stored as a bit set:
 * bit 0 lively configured, bit 1 lively, bit 2 collect view configured,
 * bit 3 collect view shown, bit 4 optimization disabled.
 */
public class OptimizeConfiguration implements IOptimizeConfiguration {
    private SharedPreferencesUtil prefs;
    /**
     * Entries are added on first read or on any write and are never evicted, so the store is read
     * at most once per device for the life of this object.
     */
    private Map<String, Integer> valueCache = new HashMap();

    private int getFlags(String devId) {
        if (!this.valueCache.containsKey(devId)) {
            // A device with nothing stored starts at 0, meaning nothing configured and
            // optimization enabled.
            this.valueCache.put(devId, Integer.valueOf(getPrefs().getInt(devId, 0)));
        }
        Integer num = this.valueCache.get(devId);
        return num != null ? num.intValue() : 0;
    }

    private SharedPreferencesUtil getPrefs() {
        if (this.prefs == null) {
            this.prefs = new SharedPreferencesUtil(null, "CameraConnectOptimizer");
        }
        return this.prefs;
    }

    private boolean isBitSet(int flags, int bit) {
        // Example: bit 3 gives mask 8, so flags 12 (bits 2 and 3) report true and flags 4 report
        // false.
        int mask = 1 << bit;
        return (flags & mask) == mask;
    }

    private void putFlags(String devId, int flags) {
        this.valueCache.put(devId, Integer.valueOf(flags));
        getPrefs().putInt(devId, flags);
    }

    private int clearBit(int flags, int bit) {
        // Example: clearing bit 4 from 0b10101 (21) gives 0b00101 (5).
        return (~(1 << bit)) & flags;
    }

    private int setBit(int flags, int bit) {
        return (1 << bit) | flags;
    }

    @Override
    public void setCollectViewShown(String devId, boolean shown) {
        int flags = setBit(getFlags(devId), 2);
        putFlags(devId, shown ? setBit(flags, 3) : clearBit(flags, 3));
    }

    @Override
    public boolean hasCollectViewConfig(String devId) {
        return isBitSet(getFlags(devId), 2);
    }

    @Override
    public boolean isLively(String devId) {
        // Requires the configured bit 0 as well, so a stray bit 1 without bit 0 reads as not
        // lively.
        return hasLivelyConfig(devId) && isBitSet(getFlags(devId), 1);
    }

    @Override
    public void setLively(String devId, boolean lively) {
        int flags = setBit(getFlags(devId), 0);
        putFlags(devId, lively ? setBit(flags, 1) : clearBit(flags, 1));
    }

    @Override
    public void setOptimizeEnabled(String devId, boolean enable) {
        // Enabling clears bit 4 and disabling sets it; other bits are kept.
        if (enable) {
            putFlags(devId, clearBit(getFlags(devId), 4));
        } else {
            putFlags(devId, setBit(getFlags(devId), 4));
        }
    }

    @Override
    public boolean isOptimizeEnabled(String devId) {
        return !isBitSet(getFlags(devId), 4);
    }

    @Override
    public boolean hasLivelyConfig(String devId) {
        return isBitSet(getFlags(devId), 0);
    }

    @Override
    public int getConfigValue(String devId) {
        return getFlags(devId);
    }

    @Override
    public boolean collectViewShown(String devId) {
        return hasCollectViewConfig(devId) && isBitSet(getFlags(devId), 3);
    }
}
