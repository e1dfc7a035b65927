/*
 * Immutable query parameters: a time range and a code, with paging that defaults to 1000 items per
 * page and no page token.
 */
package com.calverex.smart.health.connect.api.bean

import androidx.annotation.Keep

@Keep
data class QueryRecordsRequest @JvmOverloads constructor(
    val startTime: Long, // Long： 查询开始时间戳
    val endTime: Long, // Long： 查询结束时间戳
    val code: String,
    val pageSize: Int = 1000,
    val pageToken: String? = null,
)
