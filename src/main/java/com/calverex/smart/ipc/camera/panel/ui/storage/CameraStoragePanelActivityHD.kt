/*
 * Adapts the storage camera panel activity to pad-style large screens by routing layout,
 * orientation and sizing decisions through a CameraPanelStyleDelegator that is built on first use.
 * The activity also acts as its own FakeConfigurator. Screen dimensions come from the base class
 * in pad landscape and from the delegator otherwise. Each orientation switch updates the delegator
 * first, then resizes the window and toggles the status bar.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator
import com.tuya.smart.camera.base.pad.FakeConfigurator
import com.tuya.smart.camera.base.pad.FakeConfiguratorGetter
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil
import com.calverex.stencil.base.activity.PadStyleAdapter

class CameraStoragePanelActivityHD : CameraStoragePanelActivity(), FakeConfiguratorGetter {
    /**
     * Created on first access rather than at construction, with this activity passed as both
     * constructor arguments.
     */
    private val delegatorLazy = lazy {
        CameraPanelStyleDelegator(this, this)
    }

    private val delegator: CameraPanelStyleDelegator
        get() = delegatorLazy.value

    /**
     * Pushes the current screen size into the window. The attributes must be reassigned for the
     * window to apply them, and nothing happens before a window exists.
     */
    private fun resetWindowSize() {
        if (window == null) return
        val attributes = window.attributes
        attributes.width = getScreenWidth()
        attributes.height = getScreenHeight()
        window.attributes = attributes
    }

    /**
     * A visibility of 0 clears every system UI flag so the status bar shows, while
     * SYSTEM_UI_FLAG_FULLSCREEN hides it. Any exception is printed and ignored.
     */
    private fun showStatusBar(show: Boolean) {
        try {
            if (show) {
                window?.decorView?.systemUiVisibility = 0
            } else {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return delegator.customPadStyleAdapter
    }

    override val fakeConfigurator: FakeConfigurator
        get() = this

    override fun getLayoutParamsForVideoView(portrait: Boolean): RelativeLayout.LayoutParams {
        delegator.getLayoutParamsForVideoViewNew(this, portrait)
        return super.getLayoutParamsForVideoView(portrait)
    }

    override fun getSafeAreaSize(context: Context?): IntArray {
        return if (delegator.isPadLandscape) {
            // A null area size falls back to 0 by 0.
            DensityUtil.getAreaSize(context) ?: intArrayOf(0, 0)
        } else {
            LargeScreenUtil.getPadSafeArea(context)
        }
    }

    override fun getScreenHeight(): Int {
        return if (isPadLandscape) super.getScreenHeight() else delegator.screenHeight
    }

    override fun getScreenWidth(): Int {
        return if (isPadLandscape) super.getScreenWidth() else delegator.screenWidth
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return delegator.isDefaultScreenOrientation()
    }

    override val isPadLandscape: Boolean
        get() = delegator.isPadLandscape

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before the superclass onCreate, so the delegator has the saved state before the
        // base activity sets itself up.
        delegator.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun operateWindowFullScreenFlag(): Boolean {
        return delegator.operateWindowFullScreenFlag()
    }

    override fun switchToLandscape() {
        // The delegator switches first because resetWindowSize reads getScreenWidth and
        // getScreenHeight, whose results depend on the delegator's isPadLandscape.
        delegator.switchToLandscape()
        resetWindowSize()
        showStatusBar(false)
    }

    override fun switchToPortrait() {
        delegator.switchToPortrait()
        resetWindowSize()
        showStatusBar(true)
    }
}
