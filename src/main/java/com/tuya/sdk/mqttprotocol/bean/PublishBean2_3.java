/*
 * Plain mutable holder for one published message, with public fields and matching getters and
 * setters, so either form of access reads and writes the same value.
 */
package com.tuya.sdk.mqttprotocol.bean;

public class PublishBean2_3 {

        public Object data; // 设备数据流
        public int protocol; // 指令ID
        public long t; // 时间戳

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public int getProtocol() {
            return protocol;
        }

        public void setProtocol(int protocol) {
            this.protocol = protocol;
        }

        public long getT() {
            return t;
        }

        public void setT(long t) {
            this.t = t;
        }

}
