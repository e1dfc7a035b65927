/*
 * Posts a HomeOnlyCardRefreshEvent(120L) on the ThingSdk event bus at most once per
 * scheduleRefresh call, because compareAndSet lets only one postRefreshEvent consume each pending
 * request.
 */
package com.calverex.smart.message.base.utils

import com.calverex.smart.home.adv.api.event.HomeOnlyCardRefreshEvent
import com.calverex.smart.sdk.ThingSdk
import java.util.concurrent.atomic.AtomicBoolean

object NoDisturbMessageUtil {
    private var mIsNeedToPostEvent = AtomicBoolean(false)

    fun postRefreshEvent() {
        if (mIsNeedToPostEvent.compareAndSet(true, false)) {
            ThingSdk.getEventBus()
                .post(HomeOnlyCardRefreshEvent(120L))
        }
    }

    fun scheduleRefresh() {
        mIsNeedToPostEvent.compareAndSet(false, true)
    }
}
