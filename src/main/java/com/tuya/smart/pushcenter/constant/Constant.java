/*
 * Event ids for StatService tracking: arrival per channel, and the arrival interval between
 * duplicate copies.
 */
package com.tuya.smart.pushcenter.constant;

public class Constant {
    public static final String PUSH_STATISTICS_CHANNEL = "1C43sxxcL6BFZIFzEgkKB";

    public static final String PUSH_STATISTICS_ARRIVE_INTERVAL = "4viGcfurQfOgScaFDGMuu";
}
