/*
 * Registers as a service that hands out one shared device-core proxy, created on first request and
 * reused for every later call.
 */
package com.calverex.smart.homepage.repo

import com.calverex.smart.homepage.repo.api.AbsHomeRepoService
import com.calverex.smart.homepage.repo.api.IHomeDeviceCoreProxy
import com.calverex.smart.homepage.repo.api.impl.HomeDeviceCoreProxy
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class HomeRepoService : AbsHomeRepoService() {

    private val proxy by lazy { HomeDeviceCoreProxy() }

    override fun getDeviceCoreProxy(): IHomeDeviceCoreProxy = proxy
}
