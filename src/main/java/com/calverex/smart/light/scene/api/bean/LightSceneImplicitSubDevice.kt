/*
 * Holds one device entry of an implicit group's device list: its ids, owner id and product id.
 */
package com.calverex.smart.light.scene.api.bean

data class LightSceneImplicitSubDevice(
    val id: String,
    val uuid: String,
    val uid:String,
    val ownerId: String,
    val productId: String
)
