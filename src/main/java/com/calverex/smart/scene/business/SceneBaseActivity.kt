package com.calverex.smart.scene.business

import com.calverex.stencil.base.activity.BaseActivity

/**
 * The base of the scene module's screens; a screen names its page by its class unless it says
 * otherwise.
 */
abstract class SceneBaseActivity : BaseActivity() {

    override fun getPageName(): String = javaClass.simpleName
}
