/*
 * Turns a view click into a "home_device_click" block on the home common logic service, passing
 * the stored id under the "id" key.
 */
package com.calverex.smart.home.adv.card

import android.os.Bundle
import android.view.View
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

internal class DeviceClickListener(
    private val id: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When no service is registered, the safe call skips the block and the click does nothing.
        serviceOf<AbsHomeCommonLogicService>()?.run {
            executeBlock("home_device_click", Bundle().apply {
                putString("id", this@DeviceClickListener.id)
            })
        }
    }
}
