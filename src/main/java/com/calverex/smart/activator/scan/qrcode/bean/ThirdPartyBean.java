/*
 * Holds a serial number, a third-party flag and a mini program URL, with accessors and a dump.
 */
package com.calverex.smart.activator.scan.qrcode.bean;

public class ThirdPartyBean {
    private String sn;
    /**
     * A boxed Boolean, so null means the flag was never set; unboxing a null return from
     * getThirdPartyDevice into a boolean throws.
     */
    private Boolean isThirdPartyDevice;
    private String miniprogramUrl;

    public String getMiniprogramUrl() {
        return miniprogramUrl;
    }

    public String getSn() {
        return sn;
    }

    public Boolean getThirdPartyDevice() {
        return isThirdPartyDevice;
    }

    public void setMiniprogramUrl(String miniprogramUrl) {
        this.miniprogramUrl = miniprogramUrl;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setThirdPartyDevice(Boolean thirdPartyDevice) {
        isThirdPartyDevice = thirdPartyDevice;
    }

    @Override
    public String toString() {
        // The flag is printed without quotes and shows null when unset.
        return "ThirdPartyBean{" +
                "sn='" + sn + '\'' +
                ", isThirdPartyDevice=" + isThirdPartyDevice +
                ", miniprogramUrl='" + miniprogramUrl + '\'' +
                '}';
    }
}
