package com.calverex.smart.light.scene.plug.viewmodel

import com.calverex.smart.light.scene.plug.data.LightSceneUIBean

/**
 * Returns 0 for equal displayOrder values, so they keep their relative order.
 */
internal val LightSceneStepNormalSceneViewModel.`requestData-137` get() = { a: LightSceneUIBean, b: LightSceneUIBean -> a.displayOrder.compareTo(b.displayOrder) }
