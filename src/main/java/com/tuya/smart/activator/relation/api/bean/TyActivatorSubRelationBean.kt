package com.tuya.smart.activator.relation.api.bean

/**
 * 父子设备实体类
 *@id 父子设备中subrelationId 。用来移除某个子关系。
 */
data class TyActivatorSubRelationBean(
        val id: Long,
        val name: String
)
