/*
 * Holds one page of warning devices from getWarnDeviceList: the device list plus a flag saying
 * whether more pages remain. Each WarnDevice carries an id, a name, an icon URL and two counts of
 * selected and total configs. WarnDevice can copy itself, so callers can edit a copy without
 * touching the list entry.
 */
package com.calverex.smart.personal.core.bean;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class WarnDeviceBean {

    private ArrayList<WarnDevice> devices;
    /**
     * When true, the caller can request the next page number to get more devices.
     */
    private boolean hasMore;

    public ArrayList<WarnDevice> getDevices() {
        return devices;
    }

    public void setDevices(ArrayList<WarnDevice> devices) {
        this.devices = devices;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public static class WarnDevice implements Cloneable {

        private String id;
        private String name;
        private String iconUrl;
        /**
         * selectedNum and totalNum are plain ints, so each reads 0 when the response leaves it
         * out.
         */
        private int selectedNum;
        private int totalNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getSelectedNum() {
            return selectedNum;
        }

        public void setSelectedNum(int selectedNum) {
            this.selectedNum = selectedNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        /**
         * Builds a new instance through the setters instead of calling super.clone, so it never
         * actually throws despite the declared exception. All five fields are copied; the String
         * fields are shared, which is harmless because strings are immutable.
         */
        @NonNull
        @Override
        public WarnDevice clone() throws CloneNotSupportedException {
            WarnDevice newDevice = new WarnDevice();
            newDevice.setId(id);
            newDevice.setName(name);
            newDevice.setIconUrl(iconUrl);
            newDevice.setSelectedNum(selectedNum);
            newDevice.setTotalNum(totalNum);
            return newDevice;
        }
    }
}
