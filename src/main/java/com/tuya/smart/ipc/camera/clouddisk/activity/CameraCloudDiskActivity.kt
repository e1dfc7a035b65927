/*
 * Shows the cloud disk service for one camera device: whether it is unactivated or expired, how
 * much capacity and how many channels are used, and which devices are enabled. onCreate binds the
 * widgets and the device list adapter first, then creates a CameraCloudDiskPresenter that reports
 * back through the ICameraCloudDiskView methods. Toggling a device in the list is sent to the
 * presenter, and the result comes back through showSubIdProperty, which may show a limit dialog
 * and then asks for a refresh. The expiry date opens the management screen, and the buy button is
 * only wired in the unactivated and expired states.
 */
package com.tuya.smart.ipc.camera.clouddisk.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.tuya.smart.camera.uiview.view.ProgressView
import com.calverex.smart.ipc.camera.clouddisk.adapter.CameraCloudDiskDevicesAdapter
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import java.util.Locale
import unnamed.CameraCloudDiskPresenter
import unnamed.DownloadPathUtils

class CameraCloudDiskActivity : BaseCameraActivity(), ICameraCloudDiskView {

    /**
     * Stays null when the activity has no device id; every use is a safe call, so buttons and
     * toggles then do nothing.
     */
    private var presenter: CameraCloudDiskPresenter? = null
    private val pageName = CameraCloudDiskActivity::class.java.simpleName
    private var devicesAdapter: CameraCloudDiskDevicesAdapter? = null

    private var statusImage: ImageView? = null
    private var serviceTitle: TextView? = null
    private var serviceContent: TextView? = null
    private var buyButton: TextView? = null

    private var unopenedLayout: FrameLayout? = null
    private var openedLayout: LinearLayout? = null

    private var serviceName: TextView? = null
    private var capacityText: TextView? = null
    private var expiredDateText: TextView? = null
    private var leftChannelText: TextView? = null
    private var storageProgress: ProgressView? = null

    private var devicesRecycler: androidx.recyclerview.widget.RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_cloud_disk)
        initToolbar()
        initView()
        // The presenter is created last, after the views and adapter exist, so the view methods it
        // calls find their widgets already bound.
        initPresenter()
    }

    fun initPresenter() {
        // Only built when mDevId is non-null; the activity is passed both as the context and as
        // the view that receives results.
        mDevId?.let { presenter = CameraCloudDiskPresenter(this, it, this) }
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_cloudstorage_title))
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null)
    }

    override fun onDestroy() {
        // The presenter is told to stop before the base class tears the activity down.
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun getPageName(): String {
        return pageName
    }

    fun initView() {
        statusImage = findViewById(R.id.cloud_disk_img_service_status)
        serviceTitle = findViewById(R.id.cloud_disk_txt_service_title)
        serviceContent = findViewById(R.id.cloud_disk_txt_service_content)
        buyButton = findViewById(R.id.cloud_disk_btn_buy)
        unopenedLayout = findViewById(R.id.camera_cloud_disk_unopend)
        openedLayout = findViewById(R.id.camera_cloud_disk_opend)
        storageProgress = findViewById(R.id.camera_cloud_disk_storage_pv)
        serviceName = findViewById(R.id.camera_cloud_disk_txt_service_name)
        capacityText = findViewById(R.id.camera_cloud_disk_capacity)
        expiredDateText = findViewById(R.id.camera_cloud_disk_txt_expired_data)
        // Tapping the expiry date opens the management screen for the same device through its
        // Launcher intent.
        expiredDateText?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            gotoActivity(
                CameraCloudDiskManagerActivity.Launcher.createIntent(
                    mDevId,
                    this@CameraCloudDiskActivity
                )
            )
        }
        leftChannelText = findViewById(R.id.camera_cloud_disk_txt_left_ch)
        devicesRecycler = findViewById(R.id.camera_cloud_disk_rv_devices)
        initAdapter()
    }

    fun initAdapter() {
        devicesAdapter = CameraCloudDiskDevicesAdapter(this)
        devicesAdapter?.setOnCheckedChangeListener(object :
            CameraCloudDiskDevicesAdapter.OnCheckedChangeListener {
            // Toggling a device row sends the new state to the presenter; the outcome returns
            // through showSubIdProperty.
            override fun onCheckedChanged2(
                isChecked: Boolean,
                diskSubIdPropertyBean: DiskSubIdPropertyBean
            ) {
                diskSubIdPropertyBean?.let {
                    presenter?.updateSubIdProperty(isChecked, diskSubIdPropertyBean)
                }

            }

        })
        devicesRecycler?.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        devicesRecycler?.adapter = devicesAdapter
    }

    /**
     * Unactivated state: the service card is shown, the details are hidden and the buy button is
     * wired.
     */
    override fun showEmptyState() {
        unopenedLayout?.visibility = View.VISIBLE
        openedLayout?.visibility = View.GONE
        statusImage?.setImageResource(R.drawable.cloud_disk_service_close)
        serviceTitle?.setText(R.string.ipc_cloud_disk_service_unactivated)
        serviceContent?.setText(R.string.ipc_cloud_disk_service_unactivated_hint)
        buyButton?.setOnClickListener(buyClickListener)
    }

    override fun showCloudDiskInfo(
        usedCapacity: String,
        capacity: String,
        serviceName: String,
        expireData: String
    ) {
        this.serviceName?.text = serviceName
        // Both capacities go through DownloadPathUtils.formatCapacity and are joined as
        // "used/total" into the usage format string.
        capacityText?.text = String.format(
            getString(R.string.ipc_cloud_disk_usage_data),
            DownloadPathUtils.formatCapacity(usedCapacity) + "/" + DownloadPathUtils.formatCapacity(capacity)
        )
        expiredDateText?.text = String.format(
            getString(R.string.ipc_cloud_disk_expired_data),
            expireData
        )
        //进度需要
        try {
            // Capacities arrive as strings; a non-numeric one throws NumberFormatException, caught
            // below, so the texts still update while the progress keeps its old value.
            val usedSpaceLong = usedCapacity.toDouble()
            val totalSpaceLong = capacity.toDouble()
            // The ratio is rounded to two decimals with Locale.US so the text uses a dot and
            // parses back with toFloat, e.g. used "512" and total "2048" give 0.25 and then
            // "0.25"; a comma-decimal locale would produce "0,25", which toFloat rejects.
            storageProgress?.setProgress(
                java.lang.String.format(
                    Locale.US, "%.2f", usedSpaceLong / totalSpaceLong
                ).toFloat()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same layout as showEmptyState but with the expired image and texts; the buy button stays
     * wired.
     */
    override fun showLoading2() {
        unopenedLayout?.visibility = View.VISIBLE
        openedLayout?.visibility = View.GONE
        statusImage?.setImageResource(R.drawable.cloud_disk_expired)
        serviceTitle?.setText(R.string.ipc_cloud_disk_service_expired)
        serviceContent?.setText(R.string.ipc_cloud_disk_service_expired_hint)
        buyButton?.setOnClickListener(buyClickListener)
    }

    /**
     * Switches to the details layout and removes the buy handler, so the hidden button no longer
     * reaches the presenter.
     */
    override fun onCloudDiskError() {
        unopenedLayout?.visibility = View.GONE
        openedLayout?.visibility = View.VISIBLE
        buyButton?.setOnClickListener(null)
    }

    override fun showDeviceUsage(
        usedDeviceCount: String,
        deviceCount: String,
        propertyList: List<DiskSubIdPropertyBean>
    ) {
        // Channel usage reuses the capacity format string with plain counts, e.g. "3/4", and the
        // adapter receives the whole property list.
        leftChannelText?.text = String.format(
            getString(R.string.ipc_cloud_disk_usage_data),
            "$usedDeviceCount/$deviceCount"
        )
        devicesAdapter?.updateData(propertyList)
    }

    /**
     * Initialized when the activity is constructed, so it already exists when showEmptyState or
     * showLoading2 attach it; the presenter is looked up only at click time.
     */
    private var buyClickListener = View.OnClickListener {
        ViewTrackerAgent.onClick(it)
        presenter?.buyCloudDisk()
    }

    override fun showSubIdProperty(diskSubIdPropertyBean: DiskSubIdPropertyBean) {
        // Only the DEVICE_OVERRUN error code shows the limit dialog; refresh is requested after
        // every result, error or not.
        if ("DEVICE_OVERRUN" == diskSubIdPropertyBean.errorLocalCode) {
            showCloudDiskLimitDialog()
        }
        presenter?.refresh()
    }

    /**
     * Shows a confirmation dialog with the failure title and the channel-limit message.
     */
    fun showCloudDiskLimitDialog() {
        FamilyDialogUtils.showConfirmDialog(
            this,
            getString(R.string.fail),
            getString(R.string.ipc_errmsg_cloud_disk_limit_ch),
            // The dialog only informs; both buttons just close it
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {}

                override fun onConfirmClick() {}
            }
        )
    }
}
