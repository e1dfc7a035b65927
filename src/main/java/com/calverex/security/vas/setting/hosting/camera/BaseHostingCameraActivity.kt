package com.calverex.security.vas.setting.hosting.camera

import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.base.toolbar.ActivityToolBar
import com.calverex.security.vas.setting.hosting.camera.bean.HostingMutableDeviceBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The hosted devices' pages: a toolbar over the list of the home's cameras and sensors (HostingDeviceAdapter) that
 * the hosting view model loads. A page says what it loads and which rows it lists, its title and toolbar, and
 * whether its rows are picked; a picked row counts against the hosting package, which must have room for it. A
 * section's add button opens the edit page of the section's kind.
 */
abstract class BaseHostingCameraActivity : BaseActivity() {
    protected val viewModel: HostingCameraViewModel by viewModels()
    protected lateinit var adapter: HostingDeviceAdapter
    protected lateinit var content: LinearLayout

    abstract fun refreshData()

    abstract fun filterDevices(data: ArrayList<HostingMutableDeviceBean>?): List<HostingMutableDeviceBean>?

    abstract fun getToolbarTitle(): String

    abstract fun isMultiSelect(): Boolean

    abstract fun setupToolbar(toolbar: ActivityToolBar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val toolbar = ActivityToolBar(this)
        toolbar.setCenterTitle(getToolbarTitle())
        toolbar.setLeftImageOnClickListener { finish() }
        setupToolbar(toolbar)
        content.addView(toolbar)
        adapter = HostingDeviceAdapter(isMultiSelect(), ArrayList())
        adapter.setCheckedChangeListener(object : HostingDeviceAdapter.CheckedChangeListener {
            override fun onCheckedChanged(itemType: Int, isChecked: Boolean, position: Int) {
                viewModel.updateUsedCount(itemType, isChecked, viewModel.getServiceBean().value, position)
            }

            override fun isCheckAllowed(itemType: Int): Boolean {
                val service = viewModel.getServiceBean().value ?: return false
                return if (itemType == 2) service.cameraUsed < service.cameraCount else service.sensorUsed < service.sensorCount
            }

            override fun onAddClick(itemType: Int) {
                // a section's add opens the edit page of its kind: the cameras' (1) or the sensors'
                UrlRouter.execute(UrlRouter.makeBuilder(this@BaseHostingCameraActivity, "CameraEditHostingRouter",
                    Bundle().apply { putBoolean("showIpcOnly", itemType == 1) }))
            }
        })
        content.addView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@BaseHostingCameraActivity)
            adapter = this@BaseHostingCameraActivity.adapter
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(content)
        viewModel.getDeviceList().observe(this) { adapter.setNewData(filterDevices(it)?.toMutableList() ?: mutableListOf()) }
        refreshData()
    }
}
