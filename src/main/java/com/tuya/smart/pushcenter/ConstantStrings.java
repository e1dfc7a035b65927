/*
 * Shared string constants: short key names used in push payloads such as "ts", "type", "link",
 * "devId" and "msgId", and the text values "doorbell", "ac_doorbell", "url" and "route".
 */
package com.tuya.smart.pushcenter;

public class ConstantStrings {
    public static final String CONSTANT_TS = "ts";
    public static final String CONSTANT_TYPE = "type";
    public static final String CONSTANT_CT = "ct";
    public static final String CONSTANT_CC = "cc";
    public static final String CONSTANT_A = "a";
    public static final String CONSTANT_LINK = "link";
    public static final String CONSTANT_MEDIA = "media";
    public static final String CONSTANT_DEVID = "devId";
    public static final String CONSTANT_MSGID = "msgId";
    public static final String CONSTANT_P = "p";
    public static final String CONSTANT_C = "c";

    /**
     * These are exact, case-sensitive literals, so changing one changes every comparison made
     * through it.
     */
    public static final String CONSTANT_DOORBELL = "doorbell";
    public static final String CONSTANT_AC_DOORBELL = "ac_doorbell";
    public static final String CONSTANT_URL = "url";
    public static final String CONSTANT_ROUTE = "route";
}
