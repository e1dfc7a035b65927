package com.tuya.smart.camera.wifiswitch.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.camera.uiview.utils.ThemeUtils
import com.tuya.smart.camera.wifiswitch.adapter.WifiListAdapter
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean
import com.tuya.smart.camera.wifiswitch.view.IWifiSwitchView
import com.tuya.smart.ipc.camera.ui.R
import kotlinx.android.synthetic.main.camera_activity_wifi_switch.*
import unnamed.ActivityNavigator
import unnamed.AttrRes
import unnamed.CameraBaseActivity
import unnamed.CameraStringIds
import unnamed.CameraViewIds
import unnamed.LayoutRes4
import unnamed.WifiSignalLevels
import unnamed.WifiSwitchPresenter

/**
 * 搜索Wi-Fi
 */

class WifiSwitchActivity : CameraBaseActivity(), IWifiSwitchView {

    private val presenter by lazy {
        WifiSwitchPresenter(this, this, mDevId)
    }

    private val rightTitle by lazy {
        findViewById<TextView>(CameraViewIds.tv_right_color)
    }

    /**
     * 展示Wi-Fi列表
     */
    override fun showWifiList(list: MutableList<WifiValueBean>) {
        val layoutManager = LinearLayoutManager(this)
        //过滤掉连接了的Wi-Fi
        for (i in 0 until list.size) {
            if (list[i].ssid == intent.getStringExtra("name")) {
                list.removeAt(i)
                break
            }
        }
        val adapter = WifiListAdapter(this, list, object : WifiListAdapter.OnClickListener {
            override fun onManualAddClick() {
                // "from" 101 marks a manual entry with no SSID given; 102 passes the selected SSID
                // in "name".
                ActivityNavigator.startActivity(this@WifiSwitchActivity, Intent(this@WifiSwitchActivity, ConnectNetworkActivity::class.java)
                        .putExtra("from", 101)
                        .putExtra("extra_camera_uuid", mDevId), 0, 0, false)
            }

            override fun onWifiClick(bean: WifiValueBean) {
                ActivityNavigator.startActivity(this@WifiSwitchActivity, Intent(this@WifiSwitchActivity, ConnectNetworkActivity::class.java)
                        .putExtra("from", 102)
                        .putExtra("name", bean.ssid)
                        .putExtra("extra_camera_uuid", mDevId), 0, 0, false)
            }
        })
        rv_wifi_list.layoutManager = layoutManager
        rv_wifi_list.adapter = adapter
        hideLoading()
    }

    override fun initToolbar() {
        super.initToolbar()
        title = getString(CameraStringIds.ipc_settings_switch_wf)
        val typedValue = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_tool_backimage)
        setDisplayHomeAsUpEnabled(typedValue.resourceId, null)
    }

    fun initView() {
        val signalInt = intent.getIntExtra("signal", 0)
        // Levels other than 1 to 3 set no image, so the layout's default icon stays in place.
        when (WifiSignalLevels.getLevel(signalInt)) {
            1 -> {
                iv_signal.setImageResource(R.drawable.camera_wifi_signal_1)
            }
            2 -> {
                iv_signal.setImageResource(R.drawable.camera_wifi_signal_2)
            }
            3 -> {
                iv_signal.setImageResource(R.drawable.camera_wifi_signal_3)
            }
        }
        tv_wifi_name.text = intent.getStringExtra("name")
        rightTitle.visibility = View.VISIBLE
        rightTitle.text = getString(CameraStringIds.toolbar_menu_refresh)
        rightTitle.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            showLoading()
            presenter.getWifiSsid()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 100 means the switch succeeded, so it is passed back to DeviceMessageActivity.
        // Result 101 means the link failed, so the list is scanned again.
        if (resultCode == 100) {
            setResult(100)
            ActivityNavigator.finishActivity(this)
        } else if (resultCode == 101) {
            showLoading()
            presenter.getWifiSsid()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes4.camera_activity_wifi_switch)
        initToolbar()
        initView()
        // The first scan starts right away; showLoading is hidden again in showWifiList.
        presenter.getWifiSsid()
        showLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun getPageName(): String {
        return "WifiSwitchActivity"
    }

}
