package com.calverex.smart.device.list.initializer.hub

import android.view.View
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

/**
 * <pre>
 *     desc   : hub item 的点击监听，通过 AbsHomeCommonLogicService 执行对应名称的 block
 * </pre>
 */
internal class ItemClickListener(private val name: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The block is looked up by name at click time, so with no common logic service the click
        // does nothing.
        serviceOf<AbsHomeCommonLogicService>()?.executeBlock(name)
    }
}
