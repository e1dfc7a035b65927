package com.calverex.smart.device.multicontrol.bean;

import java.util.List;

/**
 * The cloud's answer to which data points of a device can take part in multi control.
 */
public class ControlDeviceDpBean {

    private List<DpBean> dps;

    public List<DpBean> getDps() {
        return dps;
    }

    public void setDps(List<DpBean> dps) {
        this.dps = dps;
    }

    /** One data point: its code, its name in the app's language and its id. */
    public static class DpBean {
        private String dpCode;
        private String dpName;
        private int dpId;

        public String getDpCode() {
            return dpCode;
        }

        public void setDpCode(String dpCode) {
            this.dpCode = dpCode;
        }

        public String getDpName() {
            return dpName;
        }

        public void setDpName(String dpName) {
            this.dpName = dpName;
        }

        public int getDpId() {
            return dpId;
        }

        public void setDpId(int dpId) {
            this.dpId = dpId;
        }
    }
}
