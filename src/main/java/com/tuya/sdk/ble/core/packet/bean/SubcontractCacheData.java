/*
 * Holds the fragments of a subpackaged reply in arrival order and reports their total size.
 * clearDataBytes resets the fragments together with the package counters.
 */
package com.tuya.sdk.ble.core.packet.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 带分包的上报，暂存的缓存数据bean
 */
public class SubcontractCacheData {
    public List<byte[]> dataByteLists = new ArrayList<>();
    public int packageLength = 0;
    public int packageOffset = 0;

    /**
     * A null list is ignored rather than appended.
     */
    public void appendDataBytes(List<byte[]> dataByteList) {
        if (dataByteList == null) {
            return;
        }
        this.dataByteLists.addAll(dataByteList);
    }

    public void clearDataBytes() {
        if (dataByteLists != null) {
            dataByteLists.clear();
        }
        packageLength = 0;
        packageOffset = 0;
    }

    public List<byte[]> getReceivedByteData() {
        return dataByteLists;
    }

    /**
     * Sums the fragment sizes, counting null entries as zero, so fragments of 20 and 12 bytes give
     * 32.
     */
    public int getReceivedLength() {
        if (dataByteLists != null && dataByteLists.size() > 0) {
            int length = 0;
            for (byte[] data : dataByteLists) {
                length += data != null ? data.length : 0;
            }
            return length;
        }
        return 0;
    }

}
