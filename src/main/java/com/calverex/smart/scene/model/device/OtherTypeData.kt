/*
 * One selectable option of a datapoint, with its checked state and optional duration.
 */
package com.calverex.smart.scene.model.device

data class OtherTypeData(
    val datapointKey: String,
    val datapointOption: String,
    val checked: Boolean,
    val virtualItem: Boolean? = false,
    val durationTime: String? = null
)
