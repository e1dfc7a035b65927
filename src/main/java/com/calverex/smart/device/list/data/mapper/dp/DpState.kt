/*
 * Holds one item's data-point values: id, tag, switch status and type, and nullable operate,
 * display and switch-id lists.
 */
package com.calverex.smart.device.list.data.mapper.dp

import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.SensorUIBean

class DpState(
    val id: String,
    val tag: Long,
    val switchStatus: Int,
    val switchType: Int,
    val operates: List<ClientDpUiBean>?,
    val displays: List<SensorUIBean>?,
    val switchDpIds: List<String>?
)
