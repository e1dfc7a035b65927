package com.calverex.smart.light.scene.plug.viewmodel

import com.calverex.smart.light.scene.plug.data.LightSceneUIBean

/**
 * Same ordering as requestData-137; equal displayOrder values compare as 0.
 */
internal val LightSceneStepNormalSceneViewModel.`requestData-147` get() = { a: LightSceneUIBean, b: LightSceneUIBean -> if (a.displayOrder > b.displayOrder) 1 else if (a.displayOrder < b.displayOrder) -1 else 0 }
