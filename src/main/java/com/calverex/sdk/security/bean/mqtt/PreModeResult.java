/*
 * Shape of a pre-arming push answer: protocol plus a DataBean with the entry time, the type, sid
 * and uid strings, a result flag, the home id and the mode string.
 */
package com.calverex.sdk.security.bean.mqtt;

public class PreModeResult {
    /**
     * data : {"enterTime":0,"type":"pre","sid":"sid","result":1,"uid":"uid","homeId":null,"mode":"home"}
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
         * enterTime : 0
         * type : pre
         * sid : sid
         * result : 1
         * uid : uid
         * homeId : null
         * mode : home
         */

        private long enterTime;
        private String type;
        private String sid;
        /**
         * result is a boolean while the sample sends 1, so reading it depends on the JSON library
         * turning that number into true.
         */
        private boolean result;
        private String uid;
        /**
         * homeId may be null, as the sample shows, and it also stays null when the key is absent.
         */
        private String homeId;
        private String mode;

        /**
         * enterTime is a long here, while HomeConfigInfoBean keeps enterTime as an int, so a value
         * copied across must be narrowed.
         */
        public long getEnterTime() {
            return enterTime;
        }

        public String getHomeId() {
            return homeId;
        }

        public String getMode() {
            return mode;
        }

        public String getSid() {
            return sid;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public boolean isResult() {
            return result;
        }

        public void setEnterTime(long enterTime) {
            this.enterTime = enterTime;
        }

        public void setHomeId(String homeId) {
            this.homeId = homeId;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
