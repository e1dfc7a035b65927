/*
 * Callback that receives a RemoveHandler when removal of several items is requested.
 */
package com.tuya.smart.homepage.device.management

import unnamed.RemoveHandler

interface MultiRemoveCallback {
    fun onRemoveRequested(removeHandler: RemoveHandler)
}
