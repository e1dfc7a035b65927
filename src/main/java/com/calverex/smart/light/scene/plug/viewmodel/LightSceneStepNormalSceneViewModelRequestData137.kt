package com.calverex.smart.light.scene.plug.viewmodel

import com.calverex.smart.light.scene.plug.data.LightSceneUIBean

/**
 * Never returns 0, so equal displayOrder values have no stable order.
 */
internal val LightSceneStepNormalSceneViewModel.`requestData-137` get() = { a: LightSceneUIBean, b: LightSceneUIBean -> if (a.displayOrder > b.displayOrder) 1 else -1 }
