/*
 * Applies pad styling to the new playback panel activity through a lazily created
 * CameraPanelStyleDelegator. That delegator handles orientation, style and, outside landscape,
 * screen size. Switching orientation updates the delegator, resizes the window from the size
 * getters and toggles the status bar. Unlike the other pad activities, this one returns itself as
 * the fake configurator. It also exposes the delegator and both window helpers publicly.
 */
package com.tuya.smart.camera.newpanel.playback

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator
import com.tuya.smart.camera.base.pad.FakeConfigurator
import com.tuya.smart.camera.base.pad.FakeConfiguratorGetter
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.stencil.base.activity.PadStyleAdapter
import com.calverex.stencil.utils.PadUtil

class CameraPlayBackPanelActivityHD : CameraPlayBackPanelActivity(), FakeConfiguratorGetter {

    /**
     * Public and lazy; its first access creates it with this activity in both arguments.
     */
    val delegator by lazy { CameraPanelStyleDelegator(this, this) }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return delegator.customPadStyleAdapter
    }

    override val isPadLandscape: Boolean
        get() = delegator.isPadLandscape

    override fun isDefaultScreenOrientation(): Boolean {
        return delegator.isDefaultScreenOrientation()
    }

    override fun switchToPortrait() {
        delegator.switchToPortrait()
        // Runs after the delegator switch so the getters see the updated state.
        resetWindowSize()
        showStatusBar(true)
    }

    override fun switchToLandscape() {
        delegator.switchToLandscape()
        resetWindowSize()
        showStatusBar(false)
    }

    override fun operateWindowFullScreenFlag(): Boolean {
        return delegator.operateWindowFullScreenFlag()
    }

    override val fakeConfigurator: FakeConfigurator
        get() = this

    override fun getScreenHeight(): Int {
        return if (isPadLandscape) {
            super.getScreenHeight()
        } else {
            // Outside pad landscape, the delegator supplies the height.
            delegator.screenHeight
        }
    }

    override fun getScreenWidth(): Int {
        return if (isPadLandscape) {
            super.getScreenWidth()
        } else {
            delegator.screenWidth
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        delegator.onCreate(savedInstanceState)
        // Delegator setup precedes the base onCreate.
        super.onCreate(savedInstanceState)
    }

    /**
     * 先交给代理计算视频布局，返回值仍取父类结果
     */
    override fun getLayoutParamsForVideoView(portrait: Boolean): RelativeLayout.LayoutParams {
        delegator.getLayoutParamsForVideoViewNew(this, portrait)
        return super.getLayoutParamsForVideoView(portrait)
    }

    /**
     * 设置界面大小
     */
    fun resetWindowSize() {
        if (window == null) {
            return
        }
        val attributes = window.attributes
        attributes.width = screenWidth
        attributes.height = screenHeight
        window.attributes = attributes
    }

    /**
     * 显示状态栏
     */
    fun showStatusBar(isPortrait: Boolean) {
        try {
            if (isPortrait) {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            } else {
                window?.decorView?.systemUiVisibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取安全区域
     */
    override fun getSafeAreaSize(context: Context?): IntArray {
        // A null size from either helper becomes {0, 0}.
        return if (delegator.isPadLandscape) {
            DensityUtil.getAreaSize(context) ?: intArrayOf(0, 0)
        } else {
            PadUtil.getSafeAreaSize(context) ?: intArrayOf(0, 0)
        }
    }

}
