/*
 * Pairs a numeric result type with its payload for LiveData delivery.
 */
package com.calverex.smart.device.list.management.model

import com.calverex.smart.android.mvp.bean.Result

data class ManagementResult constructor(
    val type: Int,
    val result: Result<*>)
