/*
 * Shape of a home online-status push: protocol plus a DataBean with the gateway id, a type string
 * and two int online flags.
 */
package com.calverex.sdk.security.bean.mqtt;

public class HomeOnlineResult {

    /**
     * data : {"gid":"1","type":"status","onlineState":0}
     * protocol : 666
     */

    private DataBean data;
    private int protocol;

    public DataBean getData() {
        return data;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public static class DataBean {
        /**
         * gid : 1
         * type : status
         * onlineState : 0
         */

        private String gid;
        private String type;
        /**
         * onlineState and securityGatewayOnlineStatus are separate fields filled from separate
         * keys. Neither setter updates the other, so a payload that carries only one leaves the
         * other at 0.
         */
        private int onlineState;

        /**
         * 最新的网关离线状态字段
         */
        private int securityGatewayOnlineStatus;

        public String getGid() {
            return gid;
        }

        public int getOnlineState() {
            return onlineState;
        }

        /**
         * Being an int, this reads 0 both when the key is absent and when it is sent as 0, so this
         * getter alone cannot show whether the key was present.
         */
        public int getSecurityGatewayOnlineStatus() {
            return securityGatewayOnlineStatus;
        }

        public String getType() {
            return type;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setOnlineState(int onlineState) {
            this.onlineState = onlineState;
        }

        public void setSecurityGatewayOnlineStatus(int securityGatewayOnlineStatus) {
            this.securityGatewayOnlineStatus = securityGatewayOnlineStatus;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
