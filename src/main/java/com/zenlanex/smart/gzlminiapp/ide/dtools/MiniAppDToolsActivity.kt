/*
 * Shows the developer-tools home screen. Each button either opens a dialog fragment for one area
 * (JSSDK, pre-change list, URL router, info, settings, API test) or clears the stored settings and
 * ends the process. The activity gets its DToolsViewModel from ViewModelProvider, and initData
 * observes that model to show small indicator images next to entries whose settings are not at
 * their defaults. Resources are resolved through a context wrapped by DynamicResource in
 * attachBaseContext.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.ActivityMiniAppDtoolsBinding
import com.calverex.smart.dynamic.resource.DynamicResource

class MiniAppDToolsActivity : AppCompatActivity() {
    companion object {
        /**
         * The click helpers live in the companion object and take the activity as self, which lets
         * them reach its private viewModel and fragment manager.
         */
        private fun onClearDataClick(self: MiniAppDToolsActivity, view: View) {
            ToastUtils.showToastResource(R.string.dtools_clear_data_tip)
            self.viewModel.reset()
            // Ends the process one second after reset so the toast has time to appear; Handler()
            // is bound to the calling thread's looper, which is the main thread for a click.
            Handler().postDelayed(
                {
                    exitProcess()
                }, 1000
            )
        }

        private fun exitProcess() {
            // Status 0 ends the whole process, not just this activity, so the next launch creates
            // a new view model that reads the cleared settings again.
            kotlin.system.exitProcess(0)
        }

        private fun openSettingFragment(self: MiniAppDToolsActivity, view: View) {
            val fragment = DToolsSettingFragment()
            fragment.show(self.supportFragmentManager, "DToolsSettingFragment")
        }

        private fun openSmartApiTestFragment(self: MiniAppDToolsActivity, view: View) {
            val fragment = DToolsSmartApiTestFragment()
            fragment.show(self.supportFragmentManager, "DToolsSmartApiTestFragment")
        }

        private fun openInfoFragment(self: MiniAppDToolsActivity, view: View) {
            val fragment = DToolsInfoFragment()
            fragment.show(self.supportFragmentManager, "DToolsInfoFragment")
        }

        private fun ignoreClick(view: View) {
            // This entry has no action.
        }

        private fun openPreChangeFragment(self: MiniAppDToolsActivity, view: View) {
            val fragment = DToolsPreChangeFragment()
            fragment.show(self.supportFragmentManager, "DToolsPreChangeFragment")
        }

        private fun openUrlRouterFragment(self: MiniAppDToolsActivity, view: View) {
            val fragment = DToolsUrlRouterFragment()
            fragment.show(self.supportFragmentManager, "DToolsUrlRouterFragment")
        }

        private fun openJssdkFragment(self: MiniAppDToolsActivity, view: View) {
            val fragment = DToolsJSSDKFragment()
            fragment.show(self.supportFragmentManager, "DToolsJSSDKFragment")
        }

        /**
         * Exposes the private binding to code outside the class.
         */
        fun getActivityBinding(activity: MiniAppDToolsActivity): ActivityMiniAppDtoolsBinding {
            return activity.binding
        }
    }

    /**
     * Inflated lazily on first access, which happens in onCreate after super.onCreate, when
     * layoutInflater is ready.
     */
    private val binding: ActivityMiniAppDtoolsBinding by lazy {
        ActivityMiniAppDtoolsBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in onCreate; the click helpers and initData depend on it being set first.
     */
    private lateinit var viewModel: DToolsViewModel

    val views = mutableMapOf<Int, View>()

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(DynamicResource.wrapContext(newBase))
    }

    override fun getResources(): Resources {
        // Returns the resources of the wrapped base context, so lookups go through the
        // DynamicResource wrapper set up in attachBaseContext.
        return baseContext.resources
    }

    @SuppressLint("all")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Scoped to this activity, so the same instance survives configuration changes and its
        // init does not run again.
        viewModel = ViewModelProvider(this)[DToolsViewModel::class.java]

        StatusBarUtil.setStatusBarColor(
            this,
            !MiniAppThemeUtil.isDarkThemeEnabled(),
            ContextCompat.getColor(this, R.color.dtools_status_bar_color)
        )

        binding.button3.setOnClickListener {
            openJssdkFragment(this, it)
        }

        binding.button1.setOnClickListener {
            openPreChangeFragment(this, it)
        }

        // button5 is wired to a handler that does nothing.
        binding.button5.setOnClickListener {
            ignoreClick(it)
        }

        binding.button4.setOnClickListener {
            openUrlRouterFragment(this, it)
        }

        binding.button2.setOnClickListener {
            openInfoFragment(this, it)
        }

        binding.button6.setOnClickListener {
            openSettingFragment(this, it)
        }

        binding.button7.setOnClickListener {
            openSmartApiTestFragment(this, it)
        }

        binding.button8.setOnClickListener {
            onClearDataClick(this, it)
        }

        // Observers are registered only after the view model and content view are in place.
        this.initData()
    }

    private fun initData() {
        viewModel.jssdkUrl.observe(this) {
            binding.imageView1.visibility = if (!TextUtils.isEmpty(it)) View.VISIBLE else View.GONE
        }
        viewModel.preChangeList.observe(this) { list ->
            var showNotice = false
            // A null list, as posted by reset, is treated as empty, so the indicator hides.
            for (data in list ?: emptyList()) {
                // goPre is compared with true, so both null and false count as not set.
                if (data.goPre == true) {
                    showNotice = true
                    break
                }
            }
            binding.imageView3.visibility = if (showNotice) View.VISIBLE else View.GONE
        }
        // Observing hasCustomConfig is what makes it subscribe to its memCache and jsEngineType
        // sources.
        viewModel.hasCustomConfig.observe(this) {
            binding.imageView4.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.routerUrl.observe(this) {
            binding.imageView2.visibility = if (!TextUtils.isEmpty(it)) View.VISIBLE else View.GONE
        }
    }
}
