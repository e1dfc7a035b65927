/*
 * Immutable product record with display config, identifiers, name, icon, category, a capability
 * integer and a list of supported link mode integers.
 */
package com.tuya.smart.activator.guide.api.bean

import com.tuya.smart.activator.extra.bean.DeviceTypeConfigBean

data class TyProduct(
    val capability: Int,
    val display: DeviceTypeConfigBean,
    val name: String,
    val icon: String,
    val pid: String,
    val category: String,
    val linkModes: ArrayList<Int>
)
