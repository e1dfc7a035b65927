/*
 * Waits for a mini app to report that it stopped or failed, then runs one registered callback,
 * with a ten-second timeout as fallback. addListener stores the callback, registers the shared
 * listener and starts the timer. Whichever of onStop, onError or the timer comes first runs the
 * callback and calls release, which cancels the timer, clears the callback and unregisters the
 * listener. The object also holds two config-driven splash helpers.
 */
package com.calverex.smart.hometab.splash

import android.os.Bundle
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.hometab.R
import com.calverex.smart.thingpackconfig.PackConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object MiniAppLifeCycleUtils {

    interface Callback {
        fun run()
    }

    /**
     * Holds a single callback, so a second addListener replaces the earlier one; release clears
     * it, so later events do nothing.
     */
    private var callback: Callback? = null

    private val miniAppService: AbsMiniAppLifeCycleListenerService? by lazy {
        serviceOf<AbsMiniAppLifeCycleListenerService>()
    }

    private val scope: CoroutineScope by lazy { MainScope() }

    // Falls back to the callback if the mini app does not report back within 10 seconds
    private val job = scope.launch(start = CoroutineStart.LAZY) {
        // The job is created lazy, so this countdown begins only when addListener calls start.
        delay(10000)
        L.e("MiniAppLifeCycleUtils", "mini app lifeCycleListener time out")
        callback?.run()
        release()
    }

    private val lifeCycleListener = object : AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener {
        override fun onStart(miniAppId: String?, inputArgs: Bundle?) {
        }

        override fun onResume(miniAppId: String?, inputArgs: Bundle?) {
        }

        override fun onPause(miniAppId: String?, inputArgs: Bundle?) {
        }

        // onStop is taken as the open-success signal; the callback runs before release clears it.
        override fun onStop(miniAppId: String?, inputArgs: Bundle?) {
            L.i("MiniAppLifeCycleUtils", "didOpenMiniAppSuccess miniAppId:${miniAppId}")
            callback?.run()
            release()
        }

        override fun onError(miniAppId: String?, inputArgs: Bundle?, errorCode: String?, errorMsg: String?) {
            L.e("MiniAppLifeCycleUtils", "didOpenMiniAppFail miniAppId:${miniAppId}, errorCode:${errorCode}, errorMsg:${errorMsg}")
            callback?.run()
            release()
        }

        override fun onDestroy(miniAppId: String?, inputArgs: Bundle?) {
        }

    }

    @JvmStatic
    fun shouldShowGuide(from: String?): Boolean {
        // Returns true only when a tab bar RN config exists and is not "{}", the guide flag is
        // already set, and the caller passed "splash"; without the config the other checks are
        // skipped.
        val isSplash = "splash" == from
        val isGuideViewHasShown = ThingSecurityPreferenceGlobalUtil.getBoolean("guide_view_has_shown")
        val rnConfig = PackConfig.getString("tabbar_rn_config", null)
        val hasRn = !TextUtils.isEmpty(rnConfig) && !TextUtils.equals(rnConfig, "{}")
        if (!hasRn) return false
        return isGuideViewHasShown && isSplash
    }

    @JvmStatic
    fun getSplashImageRes(): Int {
        // Style "1" picks the alternate image; any other value, including the default "0", gives
        // the default image.
        return if (TextUtils.equals(PackConfig.getString("splashStyle", "0"), "1")) {
            R.drawable.splash_image_style_1
        } else {
            R.drawable.splash_image_default
        }
    }

    @JvmStatic
    fun release() {
        job.cancel()
        callback = null
        miniAppService?.removeLifeCycleListener(lifeCycleListener)
        L.i("MiniAppLifeCycleUtils", "onDestroy")
    }

    @JvmStatic
    fun addListener(cb: Callback) {
        L.i("MiniAppLifeCycleUtils", "addListener")
        callback = cb
        miniAppService?.addLifeCycleListener(lifeCycleListener)
        job.start()
    }

}
