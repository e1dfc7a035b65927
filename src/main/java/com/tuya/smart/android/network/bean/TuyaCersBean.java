/*
 * Holds a domain together with its list of CersBean entries, each carrying an eTime number and a
 * ver string, as plain fields with getters and setters.
 */
package com.tuya.smart.android.network.bean;

import java.util.List;

public class TuyaCersBean {

    public String domain;
    public List<CersBean> certs;

    public List<CersBean> getCerts() {
        return certs;
    }

    public String getDomain() {
        return domain;
    }

    public void setCerts(List<CersBean> certs) {
        this.certs = certs;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public static class CersBean {

        public long eTime;
        public String ver;

        public long getETime() {
            return eTime;
        }

        public String getVer() {
            return ver;
        }

        public void seteTime(long eTime) {
            this.eTime = eTime;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        /**
         * Reads the same eTime field as getETime.
         */
        public long geteTime() {
            return eTime;
        }
    }
}
