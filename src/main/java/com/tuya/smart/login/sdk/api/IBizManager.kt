package com.tuya.smart.login.sdk.api

import unnamed.BaseService

/**
 * 业务管理
 */
abstract class IBizManager : BaseService() {

    /**
     * Single entry point from which the bridges obtain every login use case.
     */
    abstract fun getUseCaseManage(): ITuyaLoginUseCaseManage

    companion object

}
