/*
 * Wraps another EnergyManagementContract.View and forwards refresh, hide, fragment and
 * energy-support calls to it, and adds a guide mask layer on top. The guide is shown only when
 * three things hold: the delegate supports energy, the entrance is currently shown (tracked
 * through refreshView and hideView), and the delegate's fragment is resumed. These conditions are
 * checked on every refreshView and on every ON_RESUME of the fragment. The GuideApi is fetched
 * lazily from AbsGuideService and only when the delegate is itself a Fragment.
 */
package com.tuya.smart.homepage.energymanagement

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.mask.api.AbsGuideService
import com.tuya.smart.homepage.mask.api.GuideApi
import androidx.lifecycle.Lifecycle
import com.calverex.smart.api.MicroContext
class ViewDecorator(
    private val context: Context,
    private val delegateView: EnergyManagementContract.View<EnergyManagementContract.Presenter>?
) : EnergyManagementContract.View<EnergyManagementContract.Presenter> {

    companion object {
        private val TAG = "EnergyManagement"+ com.tuya.smart.homepage.election.ViewDecorator::class.java.simpleName
    }

    /**
     * Cached after the first successful fetch. While it stays null, each showGuide retries the
     * lookup.
     */
    private var guideApi: GuideApi? = null
    private var presenter: EnergyManagementContract.Presenter? = null
    /**
     * Holds the state of the last refreshView or hideView call.
     */
    private var isShown = false

    init {
        //检查 delegateView
        if(delegateView == null) {
            // A null delegate is only logged. Every forwarded call then does nothing and
            // isEnergySupported returns false, so the guide never shows.
            L.w(TAG, "pls check why delegateView of EnergyManagementContract.View<EnergyManagementContract.Presenter> is null.")
        }

        //同步 fragment 生命周期，用于在 resumed 时才展示指南引导层
        fragment?.lifecycle?.addObserver(object : LifecycleEventObserver {
            // The observer is added only if the delegate already has a fragment when this object
            // is built.
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        onResume()
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        onPause()
                    }
                    // Removes itself once the fragment is destroyed.
                    Lifecycle.Event.ON_DESTROY -> {
                        removeObserver(
                            source,
                            this
                        )
                    }
                    else -> {}
                }
            }
        })
    }

    private fun onPause() {}

    /**
     * Covers the case where refreshView ran while the fragment was paused: the guide appears on
     * the next resume.
     */
    private fun onResume() {
        if(canShowGuide()) {
            showGuide()
        } else {
            L.w(
                TAG,
                "Home tab is not select or EnergyManagement entrance is hidden."
            )
        }
    }

    override val fragment: Fragment?
        get() = delegateView?.fragment

    override fun refreshView() {
        // Must be set before canShowGuide, which reads it.
        isShown = true
        delegateView?.refreshView()
        if(canShowGuide()) {
            showGuide()
        } else {
            L.w(
                TAG,
                "Home tab is not select or fragment is not resumed."
            )
        }
    }

    override fun hideView() {
        isShown = false
        delegateView?.hideView()
    }

    override fun setPresenter(presenter: EnergyManagementContract.Presenter) {
        this.presenter = presenter
    }

    override fun isEnergySupported(): Boolean {
        return delegateView?.isEnergySupported() ?: false
    }

    private fun isViewAvailable(): Boolean {
        return isEnergySupported()
    }

    private fun canShowGuide(): Boolean {
        // For example, a refreshView call while the fragment is paused gives false here, and the
        // guide is shown later from onResume.
        return isViewAvailable() && isShown && (fragment?.isResumed ?: false)
    }

    fun removeObserver(
        lifecycleOwner: LifecycleOwner,
        observer: LifecycleObserver
    ) {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }

    private fun showGuide() {
        //懒加载
        if(guideApi == null) {
            var guideService: AbsGuideService? = null
            MicroContext.findService<AbsGuideService>(AbsGuideService::class.java.name)?.let {
                guideService = it as AbsGuideService
            }
            guideService?.let { guideSvr ->
                if(delegateView is Fragment) {
                    // Only a Fragment delegate can produce a GuideApi. Otherwise guideApi stays
                    // null and show is skipped after a warning.
                    guideApi = guideSvr.obtainGuideApi(delegateView as Fragment)
                }
            }
        }
        //引导层展示
        if(guideApi == null) {
            L.w(
                TAG,
                "guideService.obtain() return mGuideApi is null， can't execute method-requestShowGuideMaskLayer。"
            )
        }
        // Called every time the conditions pass, on refresh and on resume alike. Nothing records
        // that the guide was already shown.
        guideApi?.show()
    }
}
