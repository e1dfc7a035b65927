/*
 * Ignores the bundle it receives and always routes the "meshAction" target with action
 * "meshRefresh", so each run asks for a mesh refresh.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import com.tuya.smart.homepage.api.BaseLogicBlock
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.router.UrlRouter

class MeshRefreshBlock(private val activity: FragmentActivity) : BaseLogicBlock(activity,"refresh_mesh"){
    override fun processBundle(data: Bundle?) {
        UrlRouter.execute(
            UrlRouter
                .builder(activity, "meshAction")
                .withParam("action", "meshRefresh")
        )
    }
}
