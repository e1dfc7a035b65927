package com.calverex.smart.scene.business.interfaces

/**
 * Receives the result of requestRecommendSceneWithDevList, the devices' recommended scenes.
 */
interface IRecommendWithDevicesV1Result
