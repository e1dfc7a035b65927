/*
 * The outcome of a playback data query, set only in the constructor. Four flags say whether it
 * succeeded, found nothing, had cached data and came from the current data, and data carries the
 * payload of type T.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

public class PlayBackDataQueryResult<T> {
    private boolean success;
    private boolean isEmpty;
    private boolean hasCacheData;
    private boolean fromCurrentData;
    private T data;

    /**
     * Argument order matters because all four flags are booleans: success, empty, cache, then
     * current data. A swapped pair still compiles and mislabels the result.
     */
    public PlayBackDataQueryResult(boolean isSucess, boolean isEmpty, boolean hasCacheData, boolean isCurrentData, T data) {
        this.success = isSucess;
        this.isEmpty = isEmpty;
        this.hasCacheData = hasCacheData;
        this.fromCurrentData = isCurrentData;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public boolean isFromCurrentData() {
        return fromCurrentData;
    }

    public boolean isHasCacheData() {
        return hasCacheData;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "PlayBackDataQueryResult{" +
                "success=" + success +
                ", isEmpty=" + isEmpty +
                ", hasCacheData=" + hasCacheData +
                ", fromCurrentData=" + fromCurrentData +
                ", data=" + data +
                '}';
    }
}
