/*
 * Opens a scene's detail page with source "home" on click, using the activity held by the device
 * list service's controller. A null anywhere in that chain, or a missing SceneHomeService, makes
 * the click do nothing.
 */
package com.calverex.smart.home.adv.card

import android.view.View
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.scene.business.service.SceneHomeService

internal class SceneClickListener(
    private val id: String
): View.OnClickListener {
    override fun onClick(v: View?) {
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.deviceListController?.activity?.let {
            serviceOf<SceneHomeService>()?.openSceneDetail(it, id, "home")
        }
    }
}
