/*
 * Holds integer opcode constants, 0x00 through 0x03, for proxy filter configuration messages.
 */
package com.tuya.sdk.sigmesh.opcodes;

/**
 * Proxy Server 配置信息
 */
public class ProxyConfigMessageOpCodes {

    public static final int SET_FILTER_TYPE = 0x00;
    public static final int ADD_ADDRESS = 0x01;
    public static final int REMOVE_ADDRESS = 0x02;
    public static final int FILTER_STATUS = 0x03;

}
