/*
 * Shows a list of abnormal devices and reports back to the caller with 1001 on confirm, or 1002 on
 * cancel or back. Device ids, gateway ids and a mode arrive in the launch extras. The list is
 * seeded from those ids and grows as gateway listener data arrives. Whenever the bypass view
 * model's bypassState emits, the list is cleared and the stored mode is re-sent to each gateway.
 * The gateway listener is added during onCreate and removed in onDestroy.
 */
package com.tuya.smart.homearmed.protection.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONArray
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.bean.AbnormalDeviceBean
import com.tuya.smart.homearmed.protection.viewmodel.DeviceBypassViewModel
import com.tuya.smart.homearmed.protection.viewmodel.ProtectionViewModel
import com.tuya.smart.optimus.security.base.api.bean.armed.ArmModeStatus
import com.tuya.smart.optimus.security.base.api.iview.ITuyaGatewayListener
import java.util.ArrayList
import kotlinx.android.synthetic.main.protection_activity_armed_device_bypass.*
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.BypassDevicesAdapter
import unnamed.CoverRequestFactory
import unnamed.DevicesAdapterFactory
import unnamed.TuyaSecurityBaseSdk
import unnamed.ViewModelHelper

/**
 * @Description: 报警拦截设备，activity
 */
open class ArmedDeviceBypassActivity : BaseActivity(), View.OnClickListener, ITuyaGatewayListener {

    companion object {

    }

    /**
     * The page name is the runtime class name, so a subclass reports its own name.
     */
    override fun getPageName(): String = javaClass.simpleName

    private lateinit var mTuyaSecurityBaseSdk: TuyaSecurityBaseSdk
    /**
     * Ids from the bypass_abnormal extra; they seed the adapter's first list.
     */
    private var abnormalDeviceIds: ArrayList<String> = ArrayList()
    /**
     * Ids from the bypass_gateways extra; each one gets an arm mode change when bypassState emits.
     */
    private var gatewayIds: ArrayList<String> = ArrayList()
    /**
     * Mode read from bypass_mode; it is 0 when the extra or the whole extras bundle is absent.
     */
    private var mCurrentMode: Int = 0


    private val mViewModel: ProtectionViewModel by lazy {
        ViewModelHelper.getViewModel(this, ProtectionViewModel::class.java)
    }

    private val bypassViewModel: DeviceBypassViewModel by lazy {
        ViewModelHelper.getViewModel(this, DeviceBypassViewModel::class.java)
    }

    private val mDeviceAdapter: BypassDevicesAdapter by lazy {
        DevicesAdapterFactory.createBypassAdapter(ArrayList())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protection_activity_armed_device_bypass)
        initToolbar()
        initViews()
        loadIntentData()
        // Must run after loadIntentData, which assigns the lateinit mTuyaSecurityBaseSdk used
        // here; swapping the two throws an uninitialized-property error.
        initListeners()
        observeData()
    }


    private fun initViews() {
        setDisplayLeftFirstIcon(object : View.OnClickListener {
            override fun onClick(v: View) {
              ViewTrackerAgent.onClick(v)
                // Back returns the same result code as the cancel button.
                setResult(1002)
                finish()
            }
        })
        mByPassDeviceRv.layoutManager = LinearLayoutManager(this)
        mByPassDeviceRv.adapter = mDeviceAdapter
        hideTitleBarLine()
    }

    private fun loadIntentData() {
        // Without extras, both id lists stay empty and the mode stays 0.
        intent.extras?.let {
            mCurrentMode = it.getInt("bypass_mode")
            abnormalDeviceIds = it.getStringArrayList("bypass_abnormal") as ArrayList<String>
            gatewayIds = it.getStringArrayList("bypass_gateways") as ArrayList<String>
        }
        bypassViewModel.loadAbnormalDevices()
        mTuyaSecurityBaseSdk = TuyaSecurityBaseSdk.getInstance()
        // Builds the first list synchronously from the passed ids for the current home, passing
        // the abnormal-device string resource along.
        mDeviceAdapter.updateData(bypassViewModel.collectDevicesByIds(abnormalDeviceIds, CoverRequestFactory.homeId(), getString(R.string.hs_device_abnormal)))
    }

    private fun initListeners() {
        mByPassConfirmTv.setOnClickListener(this@ArmedDeviceBypassActivity)
        mByPassCancelTv.setOnClickListener(this@ArmedDeviceBypassActivity)
        // Registers this activity for the current home's gateway data; onDataReceived is the
        // callback.
        mTuyaSecurityBaseSdk.getHomeGateway(CoverRequestFactory.homeId()).addGatewayListener(this)
    }

    private fun observeData() {
        // Any bypassState emission, whatever its value, empties the list and sends the stored mode
        // to every gateway.
        bypassViewModel.bypassState.observe(this, Observer {
            bypassViewModel.abnormalDevices.clear()
            mDeviceAdapter.updateData(bypassViewModel.abnormalDevices)
             // The mode is turned into text first; for example, mCurrentMode 2 becomes "2" before
             // ArmModeStatus.valueOfMode.
             gatewayIds.forEach { mViewModel.changeArmMode(it, ArmModeStatus.valueOfMode(mCurrentMode.toString())) }
        })
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        val vId = v?.id
        when (vId) {
            R.id.mByPassCancelTv -> {
                setResult(1002)
                finish()
            }
            R.id.mByPassConfirmTv -> {
                // Confirm only returns 1001 and closes; this activity sends nothing else on
                // confirm.
                setResult(1001)
                finish()
            }
        }
    }

    override fun onDataReceived(data: JSONArray?) {
        data?.let {
            val beanList: MutableList<AbnormalDeviceBean> =
                bypassViewModel.collectIgnoredDevices(
                    it,
                    CoverRequestFactory.homeId(),
                    getString(R.string.hs_device_abnormal)
                )
            // An empty list takes every incoming device, including repeats within that batch.
            // Otherwise, devices are merged by deviceId.
            if (bypassViewModel.abnormalDevices.isEmpty()) {
                bypassViewModel.abnormalDevices.addAll(beanList)
            } else {
                // For example, existing ids A and B with incoming B and C leave A, B, C. The
                // existing B entry is kept and not replaced.
                beanList.forEach { item ->
                    var isMatch = false
                    bypassViewModel.abnormalDevices.forEach { insetBean ->
                        if (insetBean.deviceId == item.deviceId) {
                            isMatch = true
                        }
                    }
                    if (!isMatch) {
                        bypassViewModel.abnormalDevices.add(item)
                    }
                }
            }
            mDeviceAdapter.updateData(bypassViewModel.abnormalDevices)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls CoverRequestFactory.homeId() again, so the listener is removed from whatever home
        // id that returns when the activity is destroyed.
        mTuyaSecurityBaseSdk.getHomeGateway(CoverRequestFactory.homeId()).removeGatewayListener(this)
    }


}
