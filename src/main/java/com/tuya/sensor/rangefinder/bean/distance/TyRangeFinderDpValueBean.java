/*
 * Holds one device data-point message as fastjson parses it. The envelope carries protocol, pv, t,
 * sign and gwId and wraps a DataBean, which names the gateway and the device. That DataBean's
 * DpsBean carries a single float reading, and callers reach it through
 * getData().getDps().getValue().
 */
package com.tuya.sensor.rangefinder.bean.distance;

import com.alibaba.fastjson.annotation.JSONField;

public class TyRangeFinderDpValueBean {

    private DataBean data;
    /**
     * The boxed Integer and Long fields stay null when the message leaves them out, unlike the
     * primitive reading further down.
     */
    private Integer protocol;
    private String pv;
    private Long t;
    private String sign;
    private String gwId;

    public DataBean getData() {
        return data;
    }

    public String getGwId() {
        return gwId;
    }

    public Integer getProtocol() {
        return protocol;
    }

    public String getPv() {
        return pv;
    }

    public String getSign() {
        return sign;
    }

    public Long getT() {
        return t;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public void setProtocol(Integer protocol) {
        this.protocol = protocol;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setT(Long t) {
        this.t = t;
    }

    /**
     * Nested payload whose gwId is its own field, separate from the envelope's gwId, and each is
     * set on its own.
     */
    public static class DataBean {
        private String gwId;
        private String devId;
        private DpsBean dps;

        public String getDevId() {
            return devId;
        }

        public DpsBean getDps() {
            return dps;
        }

        public String getGwId() {
            return gwId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setDps(DpsBean dps) {
            this.dps = dps;
        }

        public void setGwId(String gwId) {
            this.gwId = gwId;
        }

        public static class DpsBean {
            /**
             * fastjson binds the JSON key "9" inside dps to this field. Because the field is a
             * primitive float, a message without that key leaves it at 0, so a missing reading
             * looks the same as a reading of zero.
             */
            @JSONField(name = "9")
            private float value;

            public float getValue() {
                return value;
            }

            public void setValue(float value) {
                this.value = value;
            }

            /**
             * Prints only the number, so a reading of 1.5 gives {value=1.5}.
             */
            @Override
            public String toString() {
                return "{" +
                        "value=" + value +
                        '}';
            }
        }
    }

}
