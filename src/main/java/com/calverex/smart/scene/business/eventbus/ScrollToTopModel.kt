/*
 * Payload of a scene type plus an optional source; @JvmOverloads lets Java callers omit source.
 */
package com.calverex.smart.scene.business.eventbus

import androidx.annotation.Keep
import com.calverex.smart.scene.model.constant.SceneType

@Keep
class ScrollToTopModel @JvmOverloads constructor(var sceneType: SceneType, var source: String? = null)
