/*
 * Debug screen showing Flutter option switches in a RecyclerView, plus a separate dev kit switch.
 * onCreate fills the option list, then builds the adapter on it, then attaches the switch
 * listener, which needs the adapter. Choices are stored in FlutterDebugSwitches.instance. Changing
 * the enable or page-builder downgrade option kills the process one second later. The downgrade
 * option's state combines remote Tangram config, read through PackConfig, with the local flag.
 */
package com.tuya.tuya_smart_entry.activity

import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.view.View
import android.widget.Switch

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.tangram.api.TypeWrapper
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.tangram.api.ConfigValueGetter
import com.calverex.smart.uispecs.component.SwitchButton
import com.tuya.tuya_smart_entry.bean.FlutterOptionSwitchDTO
import com.tuya.tuya_smart_entry.bean.FlutterPBDowngradeConfigBean
import com.tuya.tuya_smart_entry.interfaces.FlutterSwitchListener

import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.smart.thingpackconfig.PackConfig
import unnamed.FlutterDebugSwitches
import unnamed.FlutterOptionAdapter
import unnamed.R

class FlutterDebugManagerActivity : BaseActivity() {

    /**
     * Shared with the adapter, so initData must fill it before initView hands it over.
     */
    private val options = ArrayList<FlutterOptionSwitchDTO>()
    private lateinit var adapter: FlutterOptionAdapter
    private lateinit var devKitSwitch: SwitchButton
    /**
     * Reads the flutterPageBuilder value from the flutter:flutterPageBuilder group, falling back
     * to null; the TypeWrapper subclass carries the bean type for conversion.
     */
    private fun loadPBDowngradeConfig(): FlutterPBDowngradeConfigBean? {

        val key = "flutterPageBuilder"
        val groupKey = "flutter:flutterPageBuilder"
        val mConfigValueGetter: ConfigValueGetter
        mConfigValueGetter = PackConfig.getTangramService().path(groupKey)
        return mConfigValueGetter.value(key, null, object : TypeWrapper<FlutterPBDowngradeConfigBean>() {})
    }

    /**
     * Returns 2 when the remote config defines close, 1 when only the local flag downgrades, else
     * 0.
     */
    private fun getDowngradeState(): Int {
        val downgradeBean = loadPBDowngradeConfig()
        "isClose => ${downgradeBean?.android?.close}"
        // A missing bean, android section or close value becomes -1; for example, close 0 gives 2,
        // and no config gives 1 or 0 from the local flag.
        val configState = downgradeBean?.android?.close ?: -1
        return when {
            configState >= 0 -> {
                // 如果远程配置中已经自定义过了，就要按配置中生效
                2
            }
            FlutterDebugSwitches.instance.isPageBuilderDowngraded -> {
                1
            }
            else -> 0
        }
    }

    companion object {
        private fun dispatchDevKitEnabled(activity: FlutterDebugManagerActivity, enabled: Boolean) {
            activity.setDevKitEnabled(enabled)
        }

        private fun getPBDowngradeConfig(activity: FlutterDebugManagerActivity): FlutterPBDowngradeConfigBean? {
            return activity.loadPBDowngradeConfig()
        }

    }

    private fun initSwitchListener() {
        adapter.setSwitchListener(object : FlutterSwitchListener {
            override fun onSkipVerifySwitched(view: View, switchDTO: FlutterOptionSwitchDTO, position: Int) {
                // Rows are matched by their localized label, so both sides must use the same
                // string resource.
                if (switchDTO.name == getString(R.string.skip_flutter_verify_code)) {
                    // The new state is read from the row's own switch view rather than from the
                    // DTO.
                    val switch = view.findViewById<Switch>(R.id.sw_current)
                    FlutterDebugSwitches.instance.isPasswordVerifySkipped = switch.isChecked
                }
            }

            override fun onOptionSwitched(view: View, switchDTO: FlutterOptionSwitchDTO, position: Int) {
                if (switchDTO.name == getString(R.string.enable_flutter_switch)) {
                    // The selected position itself is stored as the enable state.
                    FlutterDebugSwitches.instance.flutterEnableState = position
                    // 延迟1秒自动退出进程
                    Handler().postDelayed({ Process.killProcess(Process.myPid()) }, 1000L)
                } else if (switchDTO.name == getString(R.string.flutter_page_builder_downgrade_switch)) {
                    // Position 0 turns downgrade off, 2 follows the remote config, and any other
                    // position turns it on.
                    val downEnabled = when (position) {
                        2 -> {
                            // 和远程配置保持同步
                            (getPBDowngradeConfig(this@FlutterDebugManagerActivity)?.android?.close ?: 0 != 0)
                        }
                        0 -> false
                        else -> true
                    }
                    FlutterDebugSwitches.instance.isPageBuilderDowngraded = downEnabled
                    Handler().postDelayed({ Process.killProcess(Process.myPid()) }, 1000L)
                }
            }

        })
    }

    private fun initTitleBar() {
        setTitle(R.string.flutter_debug_manager)
        setDisplayHomeAsUpEnabled()
    }

    private fun isPasswordVerifyDisabled(): Boolean {
        // Either the build resource or the local debug flag is enough to skip verification.
        return resources.getBoolean(R.bool.closeLoginPasswordVerify) || FlutterDebugSwitches.instance.isPasswordVerifySkipped
    }

    private fun initData() {
        // The downgrade row gets its three-way state from getDowngradeState, while the skip row
        // passes -1 there and uses its boolean instead.
        options.add(FlutterOptionSwitchDTO(getString(R.string.flutter_page_builder_downgrade_switch), false, getDowngradeState()))
        options.add(FlutterOptionSwitchDTO(getString(R.string.skip_flutter_verify_code), isPasswordVerifyDisabled(), -1))
    }

    private fun initView() {
        adapter = FlutterOptionAdapter(options)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter

        devKitSwitch = findViewById(R.id.sw_flutter_devkit)
        // Each change is reported to the view tracker first, then forwarded to setDevKitEnabled
        // through the companion helper.
        devKitSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            ViewTrackerAgent.onCheckedChanged(buttonView, isChecked)
            dispatchDevKitEnabled(this@FlutterDebugManagerActivity, isChecked)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the init steps call findViewById.
        setContentView(R.layout.activity_flutter_debug_manager)

        initToolbar()
        initTitleBar()
        initData()
        initView()
        initSwitchListener()
    }

    private fun setDevKitEnabled(enable: Boolean) {

    }

    override fun getPageName(): String {
        return "FlutterDebugManagerActivity"
    }

    override fun needLogin(): Boolean {
        // Reports that this screen does not require a logged-in user.
        return false
    }
}
