package com.calverex.smart.light.scene.plug.viewmodel

import com.calverex.smart.light.scene.plug.data.LightSceneUIBean

/**
 * Never returns 0, so equal sortOrder values have no stable order.
 */
internal val LightSceneStepNormalSceneViewModel.`requestData-137` get() = { a: LightSceneUIBean, b: LightSceneUIBean -> if (a.sortOrder > b.sortOrder) 1 else -1 }
