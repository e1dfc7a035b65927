package com.calverex.smart.light.scene.api.repository

/**
 * 分布式蓝牙发现能力
 */
interface LightSceneDistributedBlueToothRepository {

}
