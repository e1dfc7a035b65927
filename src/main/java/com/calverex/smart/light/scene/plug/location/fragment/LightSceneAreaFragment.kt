package com.calverex.smart.light.scene.plug.location.fragment

import dagger.hilt.android.AndroidEntryPoint

/**
 * A screen of the light-scene editor. The first commit holds only its Hilt forms (the component
 * injects it); its screen content is not in the first commit.
 */
@AndroidEntryPoint
class LightSceneAreaFragment : Hilt_LightSceneAreaFragment() {

    override fun getPageName(): String = "LightSceneAreaFragment"
}
