/*
 * Functional interface, so a lambda can serve as the add-device click handler.
 */
package com.calverex.smart.device.list.management.adapter

fun interface AddDevItemClickCallBack {
    fun onAddDevClick()
}
