/*
 * Binds a toolbar menu's click to a logic block. Construction registers a HomeMenuClickBlock under
 * menuName with the common logic service, and each click runs the block registered under that same
 * name. If the service can't be resolved, both steps do nothing.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.menu.HomeMenuClickBlock

internal class MenuClickListener(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val menuName: String,
) : View.OnClickListener {

    private val service: AbsHomeCommonLogicService? by lazy {
        serviceOf<AbsHomeCommonLogicService>()
    }

    init {
        // Reading the lazy property here resolves the service once, at construction.
        service?.registerLogicBlock(
            HomeMenuClickBlock(
                context = context,
                lifecycleOwner = lifecycleOwner,
                blockName = menuName,
            ),
        )
    }

    override fun onClick(v: View?) {
        // This works only if the block registered in init was kept under the same menuName.
        service?.executeBlock(menuName)
    }
}
