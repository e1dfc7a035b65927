/*
 * Log levels whose Int values match android.util.Log priorities, 2 through 6.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 *
 * log的类型
 */
enum class LogType(val value: Int) {
    V(2),
    D(3),
    I(4),
    W(5),
    E(6)
}
