/*
 * Hosts the device activation screens: a fresh launch adds ActivatorListFragment to the container,
 * and every value emitted by the view model's activator live data swaps in ActivatorFragment. The
 * visible flag is cleared once instance state is saved, which stops later emissions from
 * committing a transaction. Destroying the activity clears the shared
 * ActivatorConnectCloudManager.
 */
package com.calverex.smart.activator.activation.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import androidx.lifecycle.ViewModelProvider
import com.tuya.smart.activator.activation.ui.fragment.ActivatorFragment
import com.tuya.smart.activator.activation.ui.fragment.ActivatorListFragment
import com.calverex.smart.activator.activation.ui.ActivatorConnectCloudManager
import unnamed.ActivatorViewModel
import unnamed.ActivatorViewModelFactory
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.LayoutRes5
import com.calverex.smart.base.utils.ThingBarUtils
import unnamed.ViewIds3

/**
 * the main activity of activator.
 *
 * @constructor Create empty Activator activity
 */
class ActivatorActivity : BaseActivity() {
    private var visible = true
    /**
     * Built on first access, which is the observe call in initView during onCreate; the provider
     * returns the same instance across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            ActivatorViewModelFactory()
        ).get(ActivatorViewModel::class.java)
    }

    override fun getPageName(): String {
        return ActivatorActivity::class.java.simpleName
    }

    private fun initView() {
        // Bound to this activity's lifecycle, so emissions reach the observer only while it is
        // started; the emitted value itself is ignored.
        viewModel.activatorLiveData().observe(this) {
            if (visible) {
                supportFragmentManager.beginTransaction()
                    .replace(ViewIds3.container, ActivatorFragment.newInstance())
                    .commit()
            }
        }
    }

    override fun isDefaultScreenOrientation(): Boolean {
        // Only on API 26 is the orientation set to unspecified and false returned; every other
        // level keeps the base default.
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            false
        } else {
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes5.config_activity_activator)
        ThingBarUtils.setStatusBarColor(this, 0)
        initView()
        // Skipped on recreation because the fragment manager restores its fragments, and adding
        // again would stack a second list fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(ViewIds3.container, ActivatorListFragment.newInstance())
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivatorConnectCloudManager.clear()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        visible = false
    }

    companion object {

        /**
         * start method defined to start ActivatorActivity in java
         *
         * @param context Activity, can be any kind of [Activity]
         */
        @JvmOverloads
        @JvmStatic
        fun start(context: Activity, requestCode: Int = 0) {
            val intent = Intent(context, ActivatorActivity::class.java)
            ActivityUtils.startActivity(context, intent, requestCode, 3, false)
        }
    }
}
