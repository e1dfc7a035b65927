/*
 * Plain data holder for an upgrade listing: a status flag and a list of devices, each carrying its
 * name, id, icon and its own list of UpgradeInfoBean entries.
 */
package com.tuya.smart.panel.ota.bean;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

public class UpgradeDevListBean {

    private boolean status;
    /**
     * Null until setList is called; the field is stored and returned as the same reference, so
     * callers share one list.
     */
    private List<UpgradeDeviceBean> list;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<UpgradeDeviceBean> getList() {
        return list;
    }

    public void setList(List<UpgradeDeviceBean> list) {
        this.list = list;
    }



    public static class UpgradeDeviceBean {

        private String name;
        private String devId;
        private String icon;
        /**
         * One device may carry several upgrade entries; like the outer list it stays null until
         * setUpgradeList runs and is stored and returned without copying.
         */
        private List<UpgradeInfoBean> upgradeList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public List<UpgradeInfoBean> getUpgradeList() {
            return upgradeList;
        }

        public void setUpgradeList(List<UpgradeInfoBean> upgradeList) {
            this.upgradeList = upgradeList;
        }


    }
}
