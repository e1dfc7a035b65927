/*
 * Names the kinds of evidence that can confirm an ANR.
 */
package com.calverex.anr.monitor.sentinel

/**
 * ANR 信号枚举，用于描述不同来源的确认证据。
 */
enum class AnrSignal {
    WATCHDOG_TIMEOUT,
    BINDER_UNRESPONSIVE,
    PROCESS_ERROR_STATE,
    EXIT_INFO
}
