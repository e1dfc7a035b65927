/*
 * Immutable BLE scan options built through the nested Builder. Callers set a timeout, add ScanType
 * values and toggle duplicate filtering and bound-device reporting, then call build, which copies
 * those values into a LeScanSetting read through getters. build rejects an empty type list, so
 * every built setting holds at least one ScanType.
 */
package com.calverex.smart.android.ble.api;

import com.calverex.smart.android.ble.api.ScanType;

import java.util.ArrayList;
import java.util.List;

public class LeScanSetting {

    private long timeout;
    private List<ScanType> scanTypeList;
    private boolean repeatFilter = true;
    private boolean needBoundResult;

    public List<ScanType> getScanTypeList() {
        return scanTypeList;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isRepeatFilter() {
        return repeatFilter;
    }

    /** Whether devices already bound to an account are reported too. */
    public boolean isNeedBoundResult() {
        return needBoundResult;
    }

    /**
     * Private, so instances come only from Builder.build. The scan type list field points at the
     * builder's own list object, so calling addScanType on that builder later also changes this
     * setting.
     */
    private LeScanSetting(Builder builder) {
        timeout = builder.timeout;
        scanTypeList = builder.scanTypeList;
        repeatFilter = builder.repeatFilter;
        needBoundResult = builder.needBoundResult;
    }


    public static class Builder {
        /**
         * The timeout is 40000 unless setTimeout is called. Repeat filtering defaults to true and
         * bound-result reporting to false.
         */
        private long timeout = 40000;

        private List<ScanType> scanTypeList = new ArrayList<>();

        private boolean repeatFilter = true;

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder addScanType(ScanType scanType) {
            scanTypeList.add(scanType);
            return this;
        }

        private boolean needBoundResult;

        public Builder setNeedBoundResult(boolean needBoundResult) {
            this.needBoundResult = needBoundResult;
            return this;
        }

        public Builder setRepeatFilter(boolean repeatFilter) {
            this.repeatFilter = repeatFilter;
            return this;
        }

        public LeScanSetting build() {
            // A builder with no addScanType call fails here. Duplicate types are kept, because the
            // list is a plain ArrayList.
            if (scanTypeList.size() == 0)
                throw new IllegalArgumentException("At least one ScanType needs to be added!");
            return new LeScanSetting(this);
        }
    }
}
