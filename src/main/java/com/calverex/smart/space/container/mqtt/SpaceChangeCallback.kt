package com.calverex.smart.space.container.mqtt

/**
 * @Description 空间发生变化
 */
interface SpaceChangeCallback {

    /**
     * 空间变化时回调
     */
    fun onSpaceChanged(familyId: Long, spaceId: Long?)
}
