/*
 * Declares the service contract for obtaining the home device-core proxy.
 */
package com.calverex.smart.homepage.repo.api

import com.calverex.smart.api.service.MicroService

abstract class AbsHomeRepoService: MicroService() {

    abstract fun getDeviceCoreProxy(): IHomeDeviceCoreProxy
}
