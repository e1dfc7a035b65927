package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback

/**
 * The main entrance chain's first step: where resources packed with the app (the offline sandbox's
 * copies, core/offline) are put in place before the cloud steps. No file of the app names where the
 * offline info (GZLOfflineInfoBean) is read from, so nothing is copied and the chain goes on.
 */
class GZLOfflineCheck : BaseEntranceCheck() {
    override fun checkStep(builder: CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<*>>?): CheckAction =
        CheckAction.TO_NEXT
}
