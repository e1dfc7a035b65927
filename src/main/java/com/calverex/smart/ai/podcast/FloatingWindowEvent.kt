package com.calverex.smart.ai.podcast

/**
 * Events of the podcast's floating mini player that PlaybackBizServiceImpl's window event block
 * tells apart. The built floating window reports its close (CLOSED) through its close listener.
 */
enum class FloatingWindowEvent {
    TOUCHED, CLOSED, SHOWN, HIDDEN, MOVED, SINGLE_TAP, DOUBLE_TAP, LONG_PRESSED
}
