/*
 * Contract for fetching a page of service messages by gid, start index and limit; the result may
 * be null.
 */
package com.tuya.security.vas.message.data

import com.calverex.security.vas.message.data.bean.ServiceMessageBean
import unnamed.DataResult

interface ServiceMessageDateSource {
    suspend fun queryMessages(
        gid: Long,
        index: Int,
        limit: Int
    ): DataResult<ArrayList<ServiceMessageBean>>?
}
