/*
 * On click, runs the light scene named by scenecode through the light scene plug service, using
 * the clicked view's context.
 */
package com.calverex.smart.home.adv.card

import android.view.View
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.light.scene.plug.api.AbsLightScenePlugService

internal class LightSwitchClickListener(private val scenecode: String?) : View.OnClickListener {
    override fun onClick(itemView: View?) {
        // Nothing happens if the service is not found.
        serviceOf<AbsLightScenePlugService>()?.executeLightScene(itemView?.context, scenecode, null)
    }
}
