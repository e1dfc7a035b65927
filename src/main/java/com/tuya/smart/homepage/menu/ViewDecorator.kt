/*
 * Decorates a home menu view: view calls are forwarded to the delegate, while menu entrance flags
 * are written into HomeMenuManager.data and used to show guide masks. A guide is tried when a
 * security, ipc or energy flag turns true while that entrance is visible, and again for every
 * visible entrance each time the delegate's fragment resumes. Visible means the delegate is
 * visible, the entrance flag is true and the fragment is resumed. One guide api is obtained lazily
 * from AbsGuideService and reused.
 */
package com.tuya.smart.homepage.menu

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.android.common.utils.L
import com.tuya.smart.homepage.mask.api.AbsGuideService
import com.tuya.smart.homepage.mask.api.GuideApi
import com.tuya.smart.homepage.menu.api.HomePageMenuContract

import unnamed.HomeMenuData
import unnamed.HomeMenuManager
import com.calverex.smart.api.MicroContext
import androidx.lifecycle.Lifecycle

class ViewDecorator(private val delegate: HomePageMenuContract.View<HomePageMenuContract.Presenter>?) : HomePageMenuContract.View<HomePageMenuContract.Presenter> {

    /**
     * Cached after the first non-null obtain; both guide methods share it.
     */
    private var guideApi: GuideApi? = null

    companion object {
        private val TAG = "HomePage".plus(ViewDecorator::class.java.simpleName)
    }

    init {
        if (delegate == null) {
            L.w(TAG, "pls check why delegateView of EnergyManagementContract.View<EnergyManagementContract.Presenter> is null.")
        }
        // fragment is a getter on the delegate with no backing field, so it already works here
        // although declared below; with a null delegate or fragment no observer is added and
        // resume never shows guides.
        fragment?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> onResume()
                    Lifecycle.Event.ON_PAUSE -> onPause()
                    // Unregisters itself on destroy, ending resume handling for this decorator.
                    Lifecycle.Event.ON_DESTROY -> removeLifecycleObserver(source, this)
                    else -> {}
                }
            }
        })
    }

    override val fragment: Fragment?
        get() = delegate?.fragment

    override fun setPresenter(presenter: HomePageMenuContract.Presenter) {
        delegate?.setPresenter(presenter)
    }

    override fun onMenuDataChanged(data: HomeMenuData) {
        delegate?.onMenuDataChanged(data)
    }

    fun isShown(): Boolean {
        // Same value as isVisible, so false when the delegate is null.
        return isVisible
    }

    private fun removeLifecycleObserver(owner: LifecycleOwner, observer: LifecycleObserver) {
        owner.lifecycle.removeObserver(observer)
    }

    private fun onPause() {

    }

    fun setGatewayState(z: Boolean) {
        // Throws when the map has no "gateway" entry; unlike the other setters, it shows no guide.
        HomeMenuManager.data["gateway"]!!.value = z
    }

    fun setSecurityState(z: Boolean) {
        HomeMenuManager.data["security"]!!.value = z
        // A guide is tried only when the flag is set to true; false just updates the flag.
        if (z) {
           if (isSecurityVisible()) {
                showIpcGuide()
            } else {
                L.w(TAG, "Home tab is not select or fragment is not resumed.")
            }
        }
    }

    fun setIpcState(z: Boolean) {
        HomeMenuManager.data["ipc"]!!.value = z
        if (z) {
            if (isIpcVisible()) {
                showIpcGuide()
            } else {
                L.w(TAG, "Home tab is not select or fragment is not resumed. shouldShowIpcPreviewMask")
            }
        }
    }

    fun setEnergyState(z: Boolean) {
        val tag = TAG
        HomeMenuManager.data["energy"]!!.value = z
        if (z) {
            if (isEnergyVisible()) {
                showEnergyGuide()
            } else {
                L.w(tag, "Home tab is not select or fragment is not resumed.")
            }
        }
    }

    override val isVisible: Boolean
        get() = delegate?.isVisible ?: false

    private fun onResume() {
        val tag = TAG
        // Each visible entrance calls show() separately: with ipc, security and energy all
        // visible, show() runs three times in one resume.
        if (isIpcVisible()) {
            showIpcGuide()
        } else {
            L.w(tag, "Home tab is not select or fragment is not resumed. shouldShowIpcPreviewMask")
        }
        if (isSecurityVisible()) {
            showIpcGuide()
        } else {
            L.w(tag, "Home tab is not select or Security entrance is is hidden.")
        }
        if (isEnergyVisible()) {
            showEnergyGuide()
        } else {
            L.w(tag, "Home tab is not select or EnergyManagement entrance is hidden.")
        }
    }

    private fun isSecurityVisible(): Boolean {
        // isShown() is checked first, so when the delegate is hidden the flag is not read;
        // otherwise the map entry and its value must both be non-null or !! throws.
        return isShown() && (HomeMenuManager.data["security"]!!.value!!) && fragment?.isResumed == true
    }

    private fun isIpcVisible(): Boolean {
        return isShown() && (HomeMenuManager.data["ipc"]!!.value!!) && fragment?.isResumed == true
    }

    private fun isEnergyVisible(): Boolean {
        return isShown() && (HomeMenuManager.data["energy"]!!.value!!) && fragment?.isResumed == true
    }

    private fun showEnergyGuide() {
        val tag = TAG
        if (guideApi == null) {
            (MicroContext.getService(AbsGuideService::class.java.name) as AbsGuideService?)?.let {
                // Only a delegate that is itself a Fragment gets a guide api; if it is not, or no
                // guide service is found, guideApi stays null and each call just logs the warning.
                val fragment = delegate
                if (fragment is Fragment) {
                    guideApi = it.obtainGuideApi(fragment)
                }
            }
        }
        guideApi ?: L.w(tag, "guideService.obtain() return mGuideApi is null，" +
                " can't execute method-requestShowGuideMaskLayer。")
        guideApi?.show()
    }

    /**
     * Same steps as showEnergyGuide: obtain the shared api once, then show it.
     */
    private fun showIpcGuide() {
        val tag = TAG
        if (guideApi == null) {
            (MicroContext.getService(AbsGuideService::class.java.name) as AbsGuideService?)?.let {
                val fragment = delegate
                if (fragment is Fragment) {
                    guideApi = it.obtainGuideApi(fragment)
                }
            }
        }
        guideApi ?: L.w(tag, "guideService.obtain() return mGuideApi is null，" +
                " can't execute method-requestShowGuideMaskLayer。")
        guideApi?.show()
    }

}
