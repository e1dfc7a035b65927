package com.calverex.smart.light.scene.plug.fragment

import com.calverex.stencil.base.fragment.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * A screen of the light-scene editor. The first commit holds only its Hilt forms (the component
 * injects it); its screen content is not in the first commit.
 */
@AndroidEntryPoint
class LightConditionDialogFragment : BaseFragment() {

    override fun getPageName(): String = "LightConditionDialogFragment"
}
