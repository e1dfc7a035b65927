/*
 * Abstract micro service whose subclasses supply the login use-case manager.
 */
package com.tuya.smart.login.sdk.api

import com.calverex.smart.api.service.MicroService

/**
 * 业务管理
 */
abstract class IBizManager : MicroService() {

    abstract fun getUseCaseManage(): ITuyaLoginUseCaseManage

    companion object

}
