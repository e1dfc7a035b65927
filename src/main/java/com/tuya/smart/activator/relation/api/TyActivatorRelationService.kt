/*
 * Abstract service joining the MicroService lifecycle with both activator interfaces, plus a
 * relation id subclasses supply.
 */
package com.tuya.smart.activator.relation.api

import com.calverex.smart.api.service.MicroService

/**
 * 配网父子关系数据
 */
abstract class TyActivatorRelationService : MicroService(), TyActivatorCommonBizInterface,
    TyActivatorNetworkInterface {

    abstract fun getRelationId2(): Long

    companion object

}
