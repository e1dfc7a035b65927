/*
 * Logic block registered under the key "home_hub_more". When the common logic service runs that
 * key, the block reports a page view and asks the hub service to show its items anchored to the
 * given view, using the tag "homepage_MORE".
 */
package com.calverex.smart.homepage.sticky

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.AbsHomeHubService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.utils.StatUtil

internal class MoreClickBlock(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    private val view: View
) : BaseLogicBlock(lifecycleOwner, "home_hub_more") {
    override fun run(data: Bundle?) {
        StatUtil.reportPageView(
            "3cfa25e20fc51de6a614d2dca99441b6"
        )
        // If no hub service is available, serviceOf yields null and nothing is shown, though the
        // page view has already been reported.
        serviceOf(AbsHomeHubService::class)?.showHubItems(context,
            "homepage_MORE",
            view
        )
    }
}
