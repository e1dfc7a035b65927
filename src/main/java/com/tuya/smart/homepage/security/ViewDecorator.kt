/*
 * Wraps a security view, forwarding its calls to the delegate while deciding when to show a guide
 * mask. showLoading clears pageVisible. hideLoading sets it and then tries to show the mask. An
 * observer on the delegate's fragment lifecycle retries the mask on each resume and removes itself
 * on destroy. The mask shows only when the delegate is active, loading has finished and the
 * fragment is resumed. The guide api is fetched lazily from the guide service, and only when the
 * delegate view is itself a Fragment.
 */
package com.tuya.smart.homepage.security

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.homepage.mask.api.AbsGuideService
import com.tuya.smart.homepage.mask.api.GuideApi
import com.tuya.smart.homepage.security.api.SecurityContract
import com.calverex.smart.api.MicroContext
/**
 * A null delegateView makes isActive false, so the guide mask can never show.
 */
class ViewDecorator(
    ctx: Context,
    private val delegateView: SecurityContract.View<SecurityContract.Presenter>?,
) : SecurityContract.View<SecurityContract.Presenter> {

    companion object {
        private val tag = "Security${ViewDecorator::class.java.simpleName}"
    }

    private val context: Context = ctx
    private var presenter: SecurityContract.Presenter? = null

    private var guideApi: GuideApi? = null

    /**
     * Starts false and turns true only in hideLoading, so the guide waits for a load to finish.
     */
    private var pageVisible = false

    /**
     * A missing delegate counts as inactive.
     */
    override fun isActive(): Boolean = delegateView?.isActive() ?: false

    override fun showLoading() {
        pageVisible = false
        delegateView?.showLoading()
    }

    override fun hideLoading() {
        pageVisible = true
        delegateView?.hideLoading()
        if (this.canShowGuide()) {
            showGuideMask()
        } else {
            L.w(tag, "Home tab is not select or fragment is not resumed.")
        }
    }

    override fun activity(): Activity? {
        return delegateView?.activity()
    }

    override val fragment: Fragment?
        get() = delegateView?.fragment

    /**
     * Same value as isActive. canShowGuide reads it as the entrance's visibility.
     */
    val isViewVisible: Boolean
        get() = isActive()

    private fun removeLifecycleObserver(owner: LifecycleOwner, observer: LifecycleObserver) {
        owner.lifecycle.removeObserver(observer)
    }

    /**
     * Pausing takes no action. The mask is only re-checked on resume.
     */
    private fun onPause() {
    }

    private fun onResume() {
        if (this.canShowGuide()) {
            showGuideMask()
        } else {
            L.w(
                tag, "Home tab is not select or security entrance is hidden."
            )
        }
    }

    override fun setPresenter(presenter: SecurityContract.Presenter) {
        this.presenter = presenter
    }

    /**
     * Example: an active delegate, finished loading and a resumed fragment give true. A null
     * fragment makes isResumed == true false, so the mask stays hidden.
     */
    private fun canShowGuide(): Boolean {
        return isViewVisible && pageVisible && fragment?.isResumed == true
    }

    private fun showGuideMask() {
        // The lookup repeats on each call until it yields a non-null api, which is then kept.
        if (guideApi == null) {
            val guideService =
                MicroContext.getService(AbsGuideService::class.java.name) as AbsGuideService?

            val fragment = delegateView
            // obtainGuideApi takes a Fragment, so the api is requested only when the delegate view
            // itself is one.
            if (fragment is Fragment) {
                guideApi = guideService?.obtainGuideApi(fragment)
            }
        }

        // apply logs when the api is missing and returns the same value, so ?.show() runs only for
        // a non-null api.
        guideApi.apply {
            if (this == null) {
                L.w(
                    tag,
                    "guideService.obtain() return mGuideApi is null\uff0c can't execute method-requestShowGuideMaskLayer\u3002"
                )
            }
        }?.show()

    }

    /**
     * Runs after the property initializers, so fragment reads the delegate's fragment at
     * construction. Without one, no observer is added and resumes never retry the mask.
     */
    init {
        if(delegateView == null) {
            L.w(tag, "pls check why delegateView of SecurityContract.View<SecurityContract.Presenter> is null.")
        }
        fragment?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        onResume()
                    }

                    Lifecycle.Event.ON_PAUSE -> {
                        onPause()
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        // this is the anonymous observer, which removes itself once the fragment
                        // is destroyed.
                        removeLifecycleObserver(source, this)
                    }

                    else -> {

                    }
                }
            }
        })
    }
}
