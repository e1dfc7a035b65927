/*
 * Gives a pad camera activity lazily built safe-area specs and a CameraPanelStyleAdapter made from
 * them, exposes that adapter as the activity's PadStyleAdapter and forwards rotation requests to
 * it. Width comes from specs index 0 and height from index 1. Switching orientation first updates
 * the local isPadLandscape flag, then notifies the getter's FakeConfigurator with the matching
 * landscape value.
 */
package com.calverex.smart.camera.base.pad



import com.tuya.smart.camera.base.pad.CameraPanelStyleAdapter
import com.tuya.smart.camera.base.pad.FakeConfiguratorGetter
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.tuya.smart.camera.base.utils.ActivityHDUtil
import com.calverex.stencil.base.activity.PadStyleAdapter

class CameraPanelStyleDelegator(
    private val activity: Activity,
    private val getter: FakeConfiguratorGetter,
) {

    var isPadLandscape = false
    /**
     * Computed once on first access, so later changes in the activity's size are not reflected
     * here or in the adapter built from it.
     */
    private val specs by lazy {
        ActivityHDUtil.getSafeAreaSize(activity)
    }

    private val cameraPadStyleAdapter by lazy {
        CameraPanelStyleAdapter(this.specs)
    }

    val customPadStyleAdapter: PadStyleAdapter
        get() = cameraPadStyleAdapter

    fun getLayoutParamsForVideoView(portrait: Boolean) {
        cameraPadStyleAdapter.rotate(portrait)
    }

    /**
     * The passed activity, not the stored one, is what rotateNew uses for full-screen size in
     * landscape.
     */
    fun getLayoutParamsForVideoViewNew(activity: Activity, portrait: Boolean) {
        cameraPadStyleAdapter.rotateNew(activity, portrait)
    }

    val screenHeight: Int
        get() = specs[1]

    val screenWidth: Int
        get() = specs[0]

    fun operateWindowFullScreenFlag(): Boolean {
        return false
    }

    /**
     * Returns true on every API level except 26.
     */
    fun isDefaultScreenOrientation() :Boolean{
        var isPortrait = true
        // on API 26 the requested orientation is reset to unspecified
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            isPortrait = false
        }
        return isPortrait
    }

    /**
     * savedInstanceState is not used; only ActivityHDUtil.makeTransparentStatus runs.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        ActivityHDUtil.makeTransparentStatus(activity)
    }

    fun switchToLandscape() {
        isPadLandscape = true
        getter.fakeConfigurator.fakeConfigurationChanged(true)
    }

    fun switchToPortrait() {
        isPadLandscape = false
        getter.fakeConfigurator.fakeConfigurationChanged(false)
    }
}
