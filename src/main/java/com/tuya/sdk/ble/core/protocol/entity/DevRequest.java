/*
 * Request identified by a sequence number and a code from the DR_ constants, which run without
 * gaps from 0x0 to 0x9. The two ints are fixed at construction. Input and requestParams are
 * untyped Objects set afterwards, so readers must cast them according to the code.
 */
package com.tuya.sdk.ble.core.protocol.entity;

public class DevRequest {
    /**
     * 同步时间戳
     */
    public final static int DR_TIME1_TIMESTAMP_SYNC = 0x0;
    /**
     * 同步时间2时区
     */
    public final static int DR_TIME2_FORMAT_SYNC = 0x1;
    /**
     * 同步网络环境
     */
    public final static int DR_NET_STATUS = 0x2;
    /**
     * 同步天气-当前位置
     */
    public static final int DR_WEATHER_CURRENT_LOCATION_SYNC = 0x3;
    /**
     * 同步天气-家庭位置
     */
    public final static int DR_WEATHER_HOME_LOCATION_SYNC = 0x4;
    /**
     * 同步天气
     */
    public static final int DR_WEATHER_SYNC = 0x5;
    /**
     * 获取IOT数据
     */
    public static final int DR_GET_IOT_DATA = 0x6;
    /**
     * 获取设备数据
     */
    public static final int DR_GET_DEV_DATA = 0x7;
    /**
     * 蓝牙设备获取手机业务数据
     */
    public static final int DR_GET_BUSINESS_DATA = 0x8;
    /**
     * 获取时区 时间及DST时间
     */
    public static final int DR_GET_SUMMER_TIME = 0x9;

    /**
     * The zero initialisers are always replaced by the only constructor.
     */
    private int req_sn = 0;

    private int dr_code = 0;

    /**
     * Null until setInput is called, and any type is accepted.
     */
    private Object input;

    private Object requestParams;

    public DevRequest(int req_sn, int dr_code) {
        this.req_sn = req_sn;
        this.dr_code = dr_code;
    }

    public int getDr_code() {
        return dr_code;
    }

    public Object getInput() {
        return input;
    }

    public int getReq_sn() {
        return req_sn;
    }

    public Object getRequestParams() {
        return requestParams;
    }

    public void setInput(Object input) {
        this.input = input;
    }

    public void setRequestParams(Object requestParams) {
        this.requestParams = requestParams;
    }
}
