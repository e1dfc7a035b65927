/*
 * Base activity for guide screens. It wraps its context with DynamicResource and serves resources
 * from that wrapped context. It reports one stat event on start and another on destroy, each
 * tagged with the launching intent's pid.
 */
package com.calverex.smart.panel.common.guide

import android.content.Context
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.dynamic.resource.DynamicResource
import com.calverex.smart.panel.common.stat.panelGuideStatService

abstract class BaseGuideActivity : AppCompatActivity() {

    companion object {

    }

    /**
     * Lazy, so the intent is read on first use rather than at construction. A missing extra falls
     * back to an empty string, so getPid never returns null.
     */
    private val pidExtra by lazy {
        intent.getStringExtra("pid") ?: ""
    }

    protected fun getLargeScreenSize(): IntArray? {
        // Returns null when LargeScreen.isLargeScreen reports this is not a large screen; callers must handle
        // that.
        return if (LargeScreen.isLargeScreen(this)) LargeScreen.getScreenSize(this)
        else null
    }

    protected fun getPid() = pidExtra

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(DynamicResource.wrap(newBase))
    }

    /**
     * Delegates to the base context wrapped in attachBaseContext, so resource lookups go through
     * DynamicResource.
     */
    override fun getResources(): Resources {
        return baseContext.resources
    }

    override fun onStart() {
        super.onStart()
        // The stat service may be null, in which case nothing is reported.
        panelGuideStatService()?.reportEventWithInfos(
            "thing_bSattzapjruDEvQg7Ta7wj4nnkxlzFgZ",
            mapOf("pid" to getPid())
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        panelGuideStatService()?.reportEventWithInfos(
            "thing_6QcAWPL0hjbsGaJaFJFMLdZxo6DS0dt6",
            mapOf("pid" to getPid())
        )
    }

}
