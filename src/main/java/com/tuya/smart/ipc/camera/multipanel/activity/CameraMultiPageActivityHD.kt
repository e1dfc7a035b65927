/*
 * Adapts the multi-camera page to pad screens by handing sizing, orientation and full-screen
 * window decisions to a CameraPanelStyleDelegator, and exposes the presenter through
 * FakeConfiguratorGetter. The delegator is built lazily on first access and receives the saved
 * state before the base activity's onCreate runs. Each orientation switch follows a fixed order:
 * the delegator changes mode, the window is resized to the screen size the overrides now report,
 * and then the status bar is hidden for landscape or shown for portrait.
 */
package com.tuya.smart.ipc.camera.multipanel.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator
import com.tuya.smart.camera.base.pad.FakeConfigurator
import com.tuya.smart.camera.base.pad.FakeConfiguratorGetter
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.stencil.base.activity.PadStyleAdapter
import com.calverex.stencil.utils.PadUtil

class CameraMultiPageActivityHD : CameraMultiPageActivity(), FakeConfiguratorGetter {

    /**
     * Created on first access, with this activity passed as both constructor arguments.
     */
    val delegator by lazy {
        CameraPanelStyleDelegator(this, this)
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return delegator.customPadStyleAdapter
    }

    /**
     * The non-null assertion throws if the presenter is still null when this is read, so it must
     * not be read before the base class assigns it.
     */
    override val fakeConfigurator: FakeConfigurator get() {
        return presenter!!
    }

    override fun getLayoutParamsForVideoView(portrait: Boolean): RelativeLayout.LayoutParams {
        // The value returned by the delegator here is not used, and the layout params come from
        // the base implementation.
        delegator.getLayoutParamsForVideoViewNew(this, portrait)
        return super.getLayoutParamsForVideoView(portrait)
    }

    override fun getSafeAreaSize(context: Context?): IntArray {
        // Pad landscape measures the full area and portrait the safe area, and either falls back
        // to {0, 0} when the helper returns null.
        if (delegator.isPadLandscape) {
            return DensityUtil.getAreaSize(context) ?: intArrayOf(0, 0)
        }
        return PadUtil.getSafeAreaSize(context) ?: intArrayOf(0, 0)
    }

    override fun getScreenHeight(): Int {
        // A landscape pad keeps the base class measurement, while portrait takes the delegator's
        // value, and getScreenWidth follows the same split.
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
        // The delegator is set up before the base onCreate, so any override the base calls during
        // creation already sees its state.
        delegator.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun operateWindowFullScreenFlag(): Boolean {
        return delegator.operateWindowFullScreenFlag()
    }

    fun resetWindowSize() {
        // Returns early without a window, otherwise sets width and height from the current screen
        // size and writes the attributes back through the setter, which is what applies them.
        if (window == null) return
        val window: Window = window

        val attributes = window.attributes
        attributes.width = getScreenWidth()
        attributes.height = getScreenHeight()
        this.window.attributes = attributes
    }

    fun showStatusBar(isShow: Boolean) {
        // Zero clears every system UI flag so the status bar shows, and the fullscreen flag hides
        // it, while any exception is only printed.
        try {
            if (isShow) {
                window?.decorView?.systemUiVisibility = 0
            } else {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun switchToLandscape() {
        // The delegator switches first so that the sizes read by resetWindowSize already reflect
        // the new orientation.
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
