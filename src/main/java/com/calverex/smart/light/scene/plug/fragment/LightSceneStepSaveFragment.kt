package com.calverex.smart.light.scene.plug.fragment

import dagger.hilt.android.AndroidEntryPoint

/**
 * A step of the light-scene editor. The first commit holds only its Hilt forms (the component
 * injects it); its screen content is not in the first commit.
 */
@AndroidEntryPoint
class LightSceneStepSaveFragment : Hilt_LightSceneStepSaveFragment() {

    override fun getPageName(): String = "LightSceneStepSaveFragment"
}
