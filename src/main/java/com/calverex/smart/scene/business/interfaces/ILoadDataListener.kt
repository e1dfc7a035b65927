package com.calverex.smart.scene.business.interfaces

/**
 * Listener handed to the scene recommendation loaders (SceneRecommendService.loadRecommendForDevice)
 * for the data they load.
 */
interface ILoadDataListener
