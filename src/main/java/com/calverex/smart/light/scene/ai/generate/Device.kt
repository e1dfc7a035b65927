/*
 * Holds one device's identifiers, capability names and schema beans keyed by dpCode.
 */
package com.calverex.smart.light.scene.ai.generate

import com.calverex.smart.android.device.bean.SchemaBean

data class Device(
    val id: String,
    val bizType: Int,
    val pid: String,
    val capabilities: List<String>,
    val dpCodeMap: Map<String, SchemaBean>
)
