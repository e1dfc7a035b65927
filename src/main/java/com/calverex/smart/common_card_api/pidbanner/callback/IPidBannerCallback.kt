/*
 * Receives the loaded banner list together with a PidAdvertiseConfig in a single call.
 */
package com.calverex.smart.common_card_api.pidbanner.callback

import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseConfig
import com.calverex.smart.common_card_api.pidbanner.bean.PidBannerBean

interface IPidBannerCallback {
    fun onDataLoaded(data: List<PidBannerBean>, config: PidAdvertiseConfig)
}
