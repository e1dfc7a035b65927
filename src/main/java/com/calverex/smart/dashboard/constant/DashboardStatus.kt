/*
 * Dashboard states, each mapped to an integer status code.
 */
package com.calverex.smart.dashboard.constant

enum class DashboardStatus(val status: Int) {
    NONE(-1), NO_LOCATION(0), WEATHER_AND_AIR(1)
}
