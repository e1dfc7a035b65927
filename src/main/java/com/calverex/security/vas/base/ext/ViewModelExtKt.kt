package com.calverex.security.vas.base.ext

import androidx.lifecycle.ViewModel
import com.calverex.security.vas.datasource.api.VasDataSourceService
import com.calverex.smart.api.service.MicroServiceManager

/**
 * Resolved once at file load; the cast throws if the registered service has a different type.
 */
private val dataSourceService: VasDataSourceService =
    MicroServiceManager.b().a(VasDataSourceService::class.java.name) as VasDataSourceService

/**
 * Reads the current value from the service on every access rather than caching it.
 */
val ViewModel.gid: Long
    get() {
        return dataSourceService.getGid()
    }

/**
 * The same value under the name the newest view models call.
 */
@JvmName("gidOf")
fun ViewModel.getGid(): Long = gid
