package com.calverex.smart.device.list.management.bean

/**
 * 检查设备云服务状态返回结果
 */
data class CheckServiceStatusResult(
    //是否拥有云服务
    val haveService: Boolean?,
    //是否订阅云服务
    val haveSubscribe: Boolean?,
    //是否在删除期
    val deleteFlag: Boolean?,
    //云服务链接
    val vasUrl: String?,
)
