/*
 * Under the key "home_back_from_energy_rn_panel", logs and then calls updateFromJson(null) on the
 * intelligence state service.
 */
package com.calverex.smart.homepage.common.block.inner

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.api.MicroContext
class EnergyInfoRefreshBlock(lifecycleOwner: LifecycleOwner) : BaseLogicBlock(lifecycleOwner,
    "home_back_from_energy_rn_panel"
) {
    override fun run(bundle: Bundle?) {
        LogUtil.info("EnergyInfoRefreshBlock", "refresh after return from energy")
        // The service is looked up on every run; if it is not registered, only the log line is
        // written.
        MicroContext.getService<AbsIntelligenceStateService>(
            AbsIntelligenceStateService::class.java.name)
            ?.updateFromJson(null)
    }
}
