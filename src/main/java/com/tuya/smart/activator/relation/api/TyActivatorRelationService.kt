package com.tuya.smart.activator.relation.api

import unnamed.BaseService

/**
 * 配网父子关系数据
 */
abstract class TyActivatorRelationService : BaseService(), TyActivatorCommonBizInterface,
    TyActivatorNetworkInterface {

    /**
     * Abstract, so every concrete relation service must supply this id.
     */
    abstract fun getRelationId2(): Long

    companion object

}
