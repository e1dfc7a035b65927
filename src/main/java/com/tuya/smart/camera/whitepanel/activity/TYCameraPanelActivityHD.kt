/*
 * Lets the camera panel activity run on tablets in either orientation, handing most pad decisions
 * to a lazily built CameraPanelStyleDelegator. An orientation switch goes to the delegator first,
 * then resetWindowSize applies the sizes from getScreenWidth and getScreenHeight, then the status
 * bar is hidden in landscape and shown in portrait. The presenter serves as the FakeConfigurator
 * exposed to callers.
 */
package com.tuya.smart.camera.whitepanel.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator
import com.tuya.smart.camera.base.pad.FakeConfigurator
import com.tuya.smart.camera.base.pad.FakeConfiguratorGetter
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.stencil.base.activity.PadStyleAdapter
import com.calverex.stencil.utils.PadUtil

/**
 * 适配了平板横竖屏的Activity
 */
class TYCameraPanelActivityHD : TYCameraPanelActivity(), FakeConfiguratorGetter {
    private val delegatorLazy = lazy { CameraPanelStyleDelegator(this, this) }
    private val delegator: CameraPanelStyleDelegator
        get() = delegatorLazy.value

    final override val isPadLandscape: Boolean
        get() = delegator.isPadLandscape

    final override fun isDefaultScreenOrientation(): Boolean = delegator.isDefaultScreenOrientation()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs ahead of super.onCreate, so the lazy delegator exists and is set up before any
        // base-class creation code runs.
        delegator.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun getScreenWidth(): Int {
        // Pad landscape keeps the base class's dimensions; every other case uses the delegator's.
        return if (isPadLandscape) {
            super.getScreenWidth()
        } else {
            delegator.screenWidth
        }
    }

    override fun getScreenHeight(): Int {
        return if (isPadLandscape) {
            super.getScreenHeight()
        } else {
            delegator.screenHeight
        }
    }

    fun resetWindowSize() {
        if (window == null) {
            return
        }

        val layoutParams: WindowManager.LayoutParams = window.getAttributes()
        layoutParams.width = getScreenWidth()
        layoutParams.height = getScreenHeight()
        window.setAttributes(layoutParams)
    }

    fun showStatusBar(show: Boolean) {
        try {
            if (show) {
                window?.run {
                    decorView?.systemUiVisibility = 0
                }
            } else {
                // View.INVISIBLE has the same value as SYSTEM_UI_FLAG_FULLSCREEN, so this hides
                // the status bar, while 0 above clears all flags and shows it again.
                window?.decorView?.systemUiVisibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutParamsForVideoView(portrait: Boolean): RelativeLayout.LayoutParams {
        // Any value from the delegator is unused; the returned params always come from the base
        // class.
        delegator.getLayoutParamsForVideoViewNew(this, portrait)
        return super.getLayoutParamsForVideoView(portrait)
    }

    /**
     * 获取安全区尺寸
     */
    override fun getSafeAreaSize(context: Context?): IntArray =
        if(delegator.isPadLandscape){
            // A null size falls back to {0, 0}, so callers always get a two-element array.
            DensityUtil.getAreaSize(context) ?: intArrayOf(0, 0)
        } else {
            PadUtil.getScreenSize(context) ?: intArrayOf(0, 0)
        }

    override fun switchToLandscape() {
        // The delegator switches before resetWindowSize reads the screen sizes.
        delegator.switchToLandscape()
        resetWindowSize()
        showStatusBar(false)
    }

    override fun switchToPortrait() {
        delegator.switchToPortrait()
        resetWindowSize()
        showStatusBar(true)
    }

    override fun operateWindowFullScreenFlag(): Boolean = delegator.operateWindowFullScreenFlag()

    override fun getCustomPadStyleAdapter(): PadStyleAdapter = delegator.customPadStyleAdapter

    override val fakeConfigurator: FakeConfigurator
        get() = presenter!!
}
