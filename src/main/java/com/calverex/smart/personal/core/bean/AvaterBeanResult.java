/*
 * Holds a list of avatar entries, each with a domain, a port, a key and a URI kept as plain
 * strings. The outer class wraps the list under default_avatar. Both the wrapper and the nested
 * entry class are Serializable.
 */
package com.calverex.smart.personal.core.bean;

import java.io.Serializable;
import java.util.List;

public class AvaterBeanResult implements Serializable {


    /**
     * Stays null until setDefault_avatar is called. The getter returns this same list object, so a
     * caller's edits to it show up here.
     */
    private List<AvatarBean> default_avatar;

    public List<AvatarBean> getDefault_avatar() {
        return default_avatar;
    }

    public void setDefault_avatar(List<AvatarBean> default_avatar) {
        this.default_avatar = default_avatar;
    }

    /**
     * AvatarBean implements Serializable, so a wrapper with a non-empty list can be serialized.
     */
    public static class AvatarBean implements Serializable {
        private String appDomain;
        /**
         * The port is stored as a String, so no number parsing or range check happens in this
         * class.
         */
        private String appPort;
        private String key;
        private String uri;

        public String getAppDomain() {
            return appDomain;
        }

        public String getAppPort() {
            return appPort;
        }

        public String getKey() {
            return key;
        }

        public String getUri() {
            return uri;
        }

        public void setAppDomain(String appDomain) {
            this.appDomain = appDomain;
        }

        public void setAppPort(String appPort) {
            this.appPort = appPort;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }
}
