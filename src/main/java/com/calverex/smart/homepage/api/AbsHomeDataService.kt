/*
 * Microservice contract that exposes an IHomeDataApi, observes home data against a lifecycle
 * owner, and triggers refreshes.
 */
package com.calverex.smart.homepage.api

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService

abstract class AbsHomeDataService : MicroService() {

    abstract fun getHomeDataApi(): IHomeDataApi

    abstract fun observeHomeData(lifecycleOwner: LifecycleOwner)

    abstract fun refreshHomeData()
}
