/*
 * Hosts the bind success screen. It inflates the layout, makes the status bar transparent, and
 * wires the complete button and toolbar text to a TyBindSuccessFragment. It attaches that fragment
 * once and observes BindResultBus. A result in state 3 that carries data is added to
 * BindDeviceManager, and ActivatorRouter then opens the result view when both of the manager's
 * lists exist. Finishing clears the bus result and detaches the observers.
 */
package com.tuya.smart.activator.result.success.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.lifecycle.Observer

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.result.api.interfaces.IToolbarStateListener
import com.tuya.smart.activator.result.success.fragment.TyBindSuccessFragment

import unnamed.ActivatorRouter
import unnamed.ActivatorSessions as ActivatorSession
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.BindDeviceManager
import unnamed.BindResult
import unnamed.BindResultBus
import unnamed.ResultColors
import unnamed.ResultIds
import unnamed.ResultLayouts
import unnamed.ResultStrings
import com.calverex.smart.base.utils.ThingBarUtils

class BindSuccessActivity : BaseActivity() {

    companion object {
        /**
         * 打开绑定成功页面
         * @param direction 方向
         * @param finishPrevious 是否关闭上级页面
         */
        fun start(context: Activity, direction: Int, finishPrevious: Boolean) {
            // The intent carries no extras; direction and finishPrevious go straight to
            // ActivityUtils.
            ActivityUtils.startActivity(
                context,
                Intent(context, BindSuccessActivity::class.java),
                direction,
                finishPrevious
            )
        }
    }


    /**
     * Looks the fragment up by its class simple name, the same tag addFragment uses, so a fragment
     * restored after recreation is found.
     */
    private fun findBindFragment() =
        supportFragmentManager.findFragmentByTag(TyBindSuccessFragment::class.java.simpleName) as TyBindSuccessFragment?

    private fun getOrCreateFragment(): TyBindSuccessFragment {
        // Prefers the attached fragment, so listeners reach the instance actually shown; otherwise
        // it falls back to the lazy instance.
        return findBindFragment() ?: createFragment()
    }

    /**
     * Single lazy instance: createFragment returns the same object every time, so setupListeners
     * and addFragment agree on one fragment before it is attached.
     */
    private val fragment: TyBindSuccessFragment by lazy { TyBindSuccessFragment() }

    private fun createFragment(): TyBindSuccessFragment {
        return fragment
    }

    private fun addFragment() {
        // Replaces the container only when no tagged fragment exists, so a restored one is not
        // duplicated; commitAllowingStateLoss lets the commit run even after state is saved.
        findBindFragment() ?: let {
            supportFragmentManager.beginTransaction()
                .replace(ResultIds.container, createFragment(), TyBindSuccessFragment::class.java.simpleName)
                .commitAllowingStateLoss()
        }
    }

    private fun observeResults() {
        // Observes with this activity as owner; finish removes these observers again.
        BindResultBus.getResult().observe(this , resultObserver)
    }

    private fun setupListeners() {
        getOrCreateFragment().setToolbarStateListener(object : IToolbarStateListener {
            override fun onShowDone() {
                showDoneText()
            }

            override fun onShowSkip() {
                showSkipText()
            }
        })
        // Closes the current activator session before handing the click to the fragment.
        findViewById<TextView>(ResultIds.tvComplete).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            ActivatorSession.current.close()
            getOrCreateFragment().onCompleteClick()
        }
    }

    private fun setupTransparentStatus() {
        // Colour 0 is fully transparent in ARGB.
        ThingBarUtils.setStatusBarColor(this, 0)
    }

    fun showDoneText() {
        findViewById<TextView>(ResultIds.tvComplete)?.let {
            // The fragment chooses between the done and skip styles through IToolbarStateListener.
            it.setTextColor(resources.getColor(ResultColors.ty_theme_color_m1))
            it.text = getString(ResultStrings.done)
        }
    }

    fun showSkipText() {
        findViewById<TextView>(ResultIds.tvComplete)?.let {
            it.setTextColor(resources.getColor(ResultColors.ty_theme_color_b2_n1))
            it.text = getString(ResultStrings.ty_splash_skip_ad)
        }
    }

    override fun finish() {
        // Clears the stored result before removing observers, so a stale result is not handed to a
        // later observer.
        BindResultBus.getResult().setResult(null)
        BindResultBus.getResult().removeObservers(this)
        super.finish()
    }

    /**
     * Empty override, so a system back press never finishes this screen.
     */
    override fun onBackPressed() { /* 禁止返回 */
    }

    override fun getPageName() = BindSuccessActivity::class.java.simpleName!!

    /**
     * Listeners are set before the fragment is added; on a fresh start both steps resolve the same
     * lazy fragment, and after recreation both find the restored one by tag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResultLayouts.config_activity_bind_success)
        setupTransparentStatus()
        setupListeners()
        addFragment()
        observeResults()
    }

    /**
     * Ignores null results, other states and results without data. For example, a state-3 result
     * with data is passed to addResult, and openResult runs only if the manager's devList and
     * failureList are both non-null.
     */
    private val resultObserver = Observer<BindResult> { result ->
        if (result != null && result.state() == 3 && result.data() != null) {
            BindDeviceManager.getInstance().addResult(result.data())
            if (BindDeviceManager.getInstance().devList != null &&
                BindDeviceManager.getInstance().failureList != null
            ) {
                ActivatorRouter.openResult(
                    BindDeviceManager.getInstance().devList,
                    BindDeviceManager.getInstance().failureList
                )
            }
        }
    }
}
