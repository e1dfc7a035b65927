/*
 * When the block runs, it looks up the menu service each time and asks it to open the menu item
 * keyed by this block's name.
 */
package com.calverex.smart.homepage.menu

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.menu.api.IMenuApi

class HomeMenuClickBlock(
    private val context : Context,
    lifecycleOwner: LifecycleOwner,
    blockName: String
) : BaseLogicBlock(lifecycleOwner, blockName) {

    init {
        setCustomBehavior(false, -1)
    }

    override fun run(bundle: Bundle?) {
        val api: IMenuApi? = serviceOf<AbsHomeMenuService>()
        // If no menu service is registered, the run does nothing.
        api?.openMenuItem(context, blockName)
    }

}
