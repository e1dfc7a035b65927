/*
 * Five sync states whose statusCode values 0 to 4 match declaration order.
 */
package com.calverex.smart.homepage.light.room.dpc.manager

/**
 * 设备同步状态
 */
enum class SYNC_STATUS(val statusCode: Int) {

    SYNC_STATUS_FAIL(0),
    SYNC_STATUS_SUCCESS(1),
    SYNC_STATUS_ING(2),
    SYNC_STATUS_WAIT(3),
    SYNC_STATUS_FORBIDDEN(4)
}
