/*
 * Picks the presenter for the group list screen: the sig mesh presenter only when target equals
 * light_group_sig_mesh_device and a bundle is present, the common presenter in every other case,
 * including a null target or bundle.
 */
package com.calverex.smart.light.group.device.manager.mvp.presenter

import android.os.Bundle
import com.calverex.smart.light.group.device.manager.activity.LightGroupListActivity
import com.calverex.smart.light.group.device.manager.mvp.contract.IGroupListView
import com.calverex.smart.light.group.device.manager.mvp.contract.ILightGroupListPresenter

object LightPresenterFactory {

    fun createPresenter(
        target: String?, bundle: Bundle?,
        activity: LightGroupListActivity, iView: IGroupListView,
    ): ILightGroupListPresenter {

        if (target != null && bundle != null) {
            if (target == "light_group_sig_mesh_device") {
                return LightSigMeshGroupListPresenter(activity, iView)
            }
        }
        return LightCommonPresenter(activity, iView)
    }
}
