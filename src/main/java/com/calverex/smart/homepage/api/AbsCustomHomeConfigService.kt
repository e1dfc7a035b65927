/*
 * Microservice contract that returns custom home configuration text or null.
 */
package com.calverex.smart.homepage.api

import com.calverex.smart.api.service.MicroService

abstract class AbsCustomHomeConfigService : MicroService(){

    abstract fun getCustomHomeConfig():String?;
}
