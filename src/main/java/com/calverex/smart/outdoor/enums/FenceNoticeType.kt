/*
 * Defines the fence notice types, each with a distinct power-of-two int value.
 */
package com.calverex.smart.outdoor.enums

/**
 * 围栏通知类型
 */
enum class FenceNoticeType(var value: Int) {
    APP(2),
    PHONE(4),
    SMS(8)
}
