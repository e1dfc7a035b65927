/*
 * Five log levels, declared from debug through error, followed by none.
 */
package com.tuya.smart.mmkv;

public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
