package com.calverex.smart.light.scene.plug.location.activity

import dagger.hilt.android.AndroidEntryPoint

/**
 * A screen of the light-scene editor. The first commit holds only its Hilt forms (the component
 * injects it); its screen content is not in the first commit.
 */
@AndroidEntryPoint
class LightSceneChooseCityActivity : Hilt_LightSceneChooseCityActivity() {

    override fun getPageName(): String = "LightSceneChooseCityActivity"
}
