/*
 * Network availability states, each with an integer code; TRAFFIC_WIFI's 3 equals TRAFFIC's 1 plus
 * WIFI's 2.
 */
package com.calverex.smart.cmccsso.bean

public enum class NetworkType(val velue: Int) {
    NONE(0),
    TRAFFIC(1),
    WIFI(2),
    TRAFFIC_WIFI(3);
}
