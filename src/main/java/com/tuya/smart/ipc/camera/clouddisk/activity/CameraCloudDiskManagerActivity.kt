/*
 * Shows the cloud disk subscription for one device: service name, status text and expiry time,
 * plus links to check orders and renew. Other screens open it through the Launcher intent.
 * onCreate binds the views, then creates a CameraCloudDiskManagerPresenter that fills them through
 * showServiceStatus. Clicks on order check and renew are tracked and forwarded to the presenter.
 */
package com.tuya.smart.ipc.camera.clouddisk.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskManagerView
import com.calverex.smart.ipc.camera.ui.R
import unnamed.CameraCloudDiskManagerPresenter

class CameraCloudDiskManagerActivity : BaseCameraActivity(), ICameraCloudDiskManagerView {
    private var presenter: CameraCloudDiskManagerPresenter? = null
    private val pageName = CameraCloudDiskManagerActivity::class.java.simpleName

    private var serviceNameText: TextView? = null
    private var serviceStatusText: TextView? = null
    private var expiredDateText: TextView? = null
    private var orderCheckText: TextView? = null
    private var renewText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_cloud_disk_manager)
        initToolbar()
        initView()
        initPresenter()
    }

    fun initPresenter() {
        // mDevId is passed straight through; the click handlers reach the presenter only when
        // clicked, so creating it after initView is enough.
        presenter = CameraCloudDiskManagerPresenter(this, mDevId, this)
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_cloud_disk_service_manage))
        // The status bar colour is set from a fixed hex value after the base toolbar setup.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"))
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null)
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun getPageName(): String {
        return pageName
    }
    /**
     * Builds the intent that opens this screen, storing the device id under "extra_camera_uuid".
     */
    companion object Launcher {
        fun createIntent(devId: String, context: Context): Intent {
            val intent = Intent(context, CameraCloudDiskManagerActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }

    /**
     * serviceStatus is a string resource id resolved with getString, so the presenter picks the
     * status wording by resource.
     */
    override fun showServiceStatus(serviceStatus: Int, serveName: String, expiredTime: String) {
        serviceNameText?.text = serveName
        serviceStatusText?.text = getString(serviceStatus)
        expiredDateText?.text = expiredTime
    }

    fun initView() {
        serviceNameText = findViewById(R.id.camera_cloud_disk_txt_service_name)
        serviceStatusText = findViewById(R.id.camera_cloud_disk_txt_service_status)
        expiredDateText = findViewById(R.id.camera_cloud_disk_txt_expried_date)
        orderCheckText = findViewById(R.id.camera_cloud_disk_txt_order_check)
        // The click is tracked first, then forwarded; it does nothing while the presenter is null.
        orderCheckText?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            presenter?.checkOrders()
        }
        renewText = findViewById(R.id.camera_cloud_disk_txt_renew)
        renewText?.setOnClickListener(renewClickListener)
    }

    /**
     * Initialized when the activity is constructed, before initView attaches it to the renew text.
     */
    private var renewClickListener = View.OnClickListener {
        ViewTrackerAgent.onClick(it)
        presenter?.renewService()
    }
}
