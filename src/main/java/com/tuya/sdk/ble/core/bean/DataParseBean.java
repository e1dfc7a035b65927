/*
 * Holds a product's parse description and offers two ways to merge a newer list of data point
 * layouts into the current one, matching entries by dpId.
 */
package com.tuya.sdk.ble.core.bean;

import com.tuya.sdk.bluetooth.ByteArrayFormatter;

import java.util.List;

/**
 * Parsing description for a product: data point layouts, time data point id and batched data
 * points (T: the batched data points' type; the data channel's parser gives BatchDps).
 */
public class DataParseBean<T> {
    public String pid;
    public int timeDpId;
    public List<DpDesBean> dpDesList;
    public String uuid;
    public String otaDes;
    public List<T> batchDps;

    public static class BatchDps {
        public String dpsTime;
        public String dps;

        public String getDps() {
            return dps;
        }

        public String getDpsTime() {
            return dpsTime;
        }

        public void setDps(String dps) {
            this.dps = dps;
        }

        public void setDpsTime(String dpsTime) {
            this.dpsTime = dpsTime;
        }

        @Override
        public String toString() {
            return "BatchDps{" +
                    "dpsTime='" + dpsTime + '\'' +
                    ", dps='" + dps + '\'' +
                    '}';
        }
    }

    public static class DpDesBean {
        public int dpId;
        public int type;
        public int length;

        public byte[] filterValue;

        @Override
        public String toString() {
            return "DesBean{" +
                    "dpId=" + dpId +
                    ", type=" + type +
                    ", length=" + length +
                    ", filter=" + ByteArrayFormatter.format(filterValue) +
                    '}' + "\n"
                    ;
        }
    }

    /**
     * Prints only the number of batchDps entries, or "null" when there is no list.
     */
    @Override
    public String toString() {
        return "DataParseBean{" +
                "pid='" + pid + '\'' +
                ", timeDpId=" + timeDpId +
                ", uuid='" + uuid + '\'' +
                ", otaDes='" + otaDes + '\'' +
                ", dpDesList=" + dpDesList +
                ", batchDps data size = " + (batchDps == null ? "null" : batchDps.size()) +
                '}';
    }

    /**
     * Takes cacheDps as the new list and copies into it the filterValue of each matching old
     * entry, even a null one. Example: old [{1, A}, {2, B}] with cache [{1, X}, {3, Y}] gives [{1,
     * A}, {3, Y}], and entry 2 is dropped. A null or empty cacheDps changes nothing.
     */
    public void updateDpDesBean(List<DpDesBean> cacheDps) {
        if (cacheDps == null || cacheDps.size() == 0) {
            return;
        }
        // The caller's list object itself is kept, so later changes the caller makes to it show up
        // here.
        if (dpDesList == null || dpDesList.size() == 0) {
            dpDesList = cacheDps;
            return;
        }
        List<DpDesBean> oldDps = dpDesList;
        dpDesList = cacheDps;
        for (DpDesBean cacheDp : dpDesList) {
            for (DpDesBean oldDp : oldDps) {
                if (cacheDp.dpId == oldDp.dpId) {
                    cacheDp.filterValue = oldDp.filterValue;
                    break;
                }
            }
        }
    }

    /**
     * Keeps the current list and copies filterValue from the first matching cached entry into each
     * old entry. Example: old [{1, A}, {2, B}] with cache [{1, X}, {3, Y}] gives [{1, X}, {2, B}],
     * and entry 3 is not added.
     */
    public void updateDpDesBeanFilter(List<DpDesBean> cacheDps) {
        if (cacheDps == null || cacheDps.size() == 0) {
            return;
        }
        // As in updateDpDesBean, an empty current list takes the caller's list object as it is.
        if (dpDesList == null || dpDesList.size() == 0) {
            dpDesList = cacheDps;
            return;
        }
        for (DpDesBean oldDp : dpDesList) {
            for (DpDesBean cacheDp : cacheDps) {
                if (oldDp.dpId == cacheDp.dpId) {
                    oldDp.filterValue = cacheDp.filterValue;
                    break;
                }
            }
        }
    }
}
