/*
 * Holds one mutable scene type; @Keep keeps the class through shrinking.
 */
package com.calverex.smart.scene.business.eventbus

import androidx.annotation.Keep
import com.calverex.smart.scene.model.constant.SceneType

@Keep
class HideSkeletonModel(var sceneType: SceneType)
