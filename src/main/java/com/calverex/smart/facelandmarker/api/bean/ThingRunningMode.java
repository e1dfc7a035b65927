/*
 * Input modes a Config can select; IMAGE is the Config default.
 */
package com.calverex.smart.facelandmarker.api.bean;

public enum ThingRunningMode {
    IMAGE,
    VIDEO,
    LIVE_STREAM
}
