package com.calverex.smart.light.scene.plug.dimming.activity

import com.calverex.stencil.base.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * A screen of the light-scene editor. The first commit holds only its Hilt forms (the component
 * injects it) and LightScenePlugService opens it with the room's id; its screen content is not in the first commit.
 */
@AndroidEntryPoint
class DimmingActivity : BaseActivity() {

    override fun getPageName(): String = "DimmingActivity"
}
