package com.calverex.smart.light.scene.api.bean

/**
 * 隐形组
 */
data class LightSceneImplicitGroup(
    /**
     * 标记分组是哪个分类的
     */
    val groupType: Int,
    /**
     * 组Id
     */
    val groupId: Long,
    /**
     * 组productId
     */
    val productId: String,
    val localId: String,
    val localKey: String,
    val meshId: String?,
    val devices: List<LightSceneImplicitSubDevice>?
)
