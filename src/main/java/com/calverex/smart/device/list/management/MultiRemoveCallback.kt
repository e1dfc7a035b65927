/*
 * Receives the results once a MultiRemove batch stops or finishes.
 */
package com.calverex.smart.device.list.management

interface MultiRemoveCallback {
    fun complete(removeHandler: PostRemoveHandler)
}
