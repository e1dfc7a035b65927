/*
 * Each run sends a meshAction route with action meshRefresh through UrlRouter. The bundle is
 * ignored and nothing is dispatched back.
 */
package com.calverex.smart.homepage.common.block.common

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.homepage.api.BaseLogicBlock

/**
 * 这个逻辑块负责通过路由发送mesh刷新动作
 *
 * - name: refresh_mesh
 * - struct: nothing
 */
class MeshRefreshBlock(
    private val activity: FragmentActivity
) : BaseLogicBlock(activity, "refresh_mesh") {

    override fun run(bundle: Bundle?) {
        UrlRouter.execute(
            UrlRouter.makeBuilder(activity, "meshAction")
                .putString("action", "meshRefresh")
        )
    }
}
