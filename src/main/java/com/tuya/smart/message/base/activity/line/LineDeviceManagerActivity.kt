/*
 * Lists the devices that receive Line push messages and lets the user remove them or add more. The
 * presenter supplies the list through showPushedDevices, and the activity keeps a mutable copy in
 * devices that showDeviceDetail shrinks. Every change goes through updateDeviceList, which syncs
 * the sort icon, the add-device spacing and the adapter. The sort icon toggles an edit mode in
 * which items become removable and the done button sends the remaining ids to the presenter. A
 * RESULT_OK return from LineHomeDevice triggers a reload.
 */
package com.tuya.smart.message.base.activity.line

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.message.R
import com.tuya.smart.message.base.adapter.line.LineDeviceManagerAdapter
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.message.base.view.ILinePushedDeviceListView
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.smart.uispecs.component.util.Utils
import unnamed.ViewIds
import com.calverex.stencil.utils.ActivityUtils
import unnamed.LayoutRes2
import unnamed.LineDeviceManagerPresenter
import unnamed.LineRequestCode
import unnamed.ResourceStrings

/**
 * Line消息推送设备管理页面
 *
 */
class LineDeviceManagerActivity : BaseActivity(), ILinePushedDeviceListView, LineDeviceManagerAdapter.OnItemClickListener {
    /**
     * Created lazily on first access, which is the loadDevices call at the end of onCreate.
     */
    private  val presenter: LineDeviceManagerPresenter by lazy {
        LineDeviceManagerPresenter(this, this)
    }

    private lateinit var adapter: LineDeviceManagerAdapter
    private var devices: MutableList<LinePushDeviceBean>? = null
    private lateinit var doneText : TextView
    private lateinit var sortIcon :ImageView
    /**
     * True while edit mode is on; updateDeviceList checks it before showing the sort icon.
     */
    private var editing = false

    override fun showPushedDevices(list: List<LinePushDeviceBean>) {
        // Copied so that later removals change only this activity's list, not the one passed in.
        devices = ArrayList(list)
        updateDeviceList(list)
    }

    override fun showDeviceDetail(bean: LinePushDeviceBean) {
        // Drops the given bean from the local copy if it is there and hands the adapter a fresh
        // copy of the list; when devices is null, is empty or lacks the bean, nothing changes.
        devices?.let {
            if (it.isEmpty()) return
            if (it.contains(bean)) {
                it.remove(bean)
                updateDeviceList(ArrayList(it))
            }
        }
    }

    private fun updateDeviceList(dataList: List<LinePushDeviceBean>) {
        if (dataList.isNullOrEmpty()) {
            sortIcon.visibility = View.GONE
        } else {
            // In edit mode the sort icon stays hidden even when there are devices, because
            // toggleEditMode swaps it for the done button.
            if (!editing) sortIcon.visibility = View.VISIBLE
        }

        if (dataList.isNotEmpty()) {
            // The add-device view gets a 16dp top margin when the list has items and none when it
            // is empty; layoutParams are reassigned only when the margin actually changes.
            val params = findViewById<TextView>(ViewIds.tv_add_device).layoutParams as ConstraintLayout.LayoutParams
            if (params.topMargin == 0) {
                params.topMargin = Utils.dp2px(this,16f)
                findViewById<TextView>(ViewIds.tv_add_device).layoutParams = params
            }
        } else {
            val params = findViewById<TextView>(ViewIds.tv_add_device).layoutParams as ConstraintLayout.LayoutParams
            if (params.topMargin != 0) {
                params.topMargin = 0
                findViewById<TextView>(ViewIds.tv_add_device).layoutParams = params
            }
        }

        adapter.devices = dataList
    }

    private fun loadDevices() {
        presenter.loadDevices()
    }

    private fun initTitleBar() {
        setTitle(getString(ResourceStrings.ty_line_notify_devices_management))
        setDisplayHomeAsUpEnabled()
        // Done sends the ids of every device still held in devices to removeDevices, or an empty
        // list when there are none; the mapping asserts that each devId is non-null.
        doneText = setDisplayRightRedSave { v ->
            ViewTrackerAgent.onClick(v)
            val list = devices
            if (list == null || list.isEmpty()) {
                presenter.removeDevices(emptyList())
            } else presenter.removeDevices(list.map { d -> d.devId!! })
        }
        doneText.text = getString(ResourceStrings.done)
        sortIcon = setDisplayRightIconFirst(R.drawable.personal_line_device_sort) { v ->
            ViewTrackerAgent.onClick(v)
            toggleEditMode()
        }
        // Both toolbar buttons start hidden, and updateDeviceList reveals the sort icon once
        // devices arrive.
        doneText.visibility = View.GONE
        sortIcon.visibility = View.GONE
    }

    private fun toggleEditMode() {
        // Entering edit mode shows done, hides sort and add-device, makes adapter items removable
        // and removes the back arrow; leaving edit mode reverses each of these.
        editing = !editing
        if (editing) {
            doneText.visibility = View.VISIBLE
            sortIcon.visibility = View.GONE
            findViewById<TextView>(ViewIds.tv_add_device).visibility = View.GONE
        } else {
            doneText.visibility = View.GONE
            sortIcon.visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tv_add_device).visibility = View.VISIBLE
        }

        adapter.removable = editing
        if (editing) {
            mToolBar.navigationIcon = null
        } else {
            setDisplayHomeAsUpEnabled()
        }
    }

    override fun onItemClick(view: View, pos: Int, bean: LinePushDeviceBean) {
        // Each tapped item is removed on its own through the presenter.
        presenter.removeDevice(bean)
    }

    override fun showEmptyList() {
        // Flips the edit mode, so a call made while editing returns to the normal view.
        toggleEditMode()
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(this)
        adapter = LineDeviceManagerAdapter(this, findViewById(ViewIds.rv_line_device))
        findViewById<RecyclerView>(ViewIds.rv_line_device).layoutManager = layoutManager
        findViewById<RecyclerView>(ViewIds.rv_line_device).adapter = adapter
        adapter.setOnItemClickListener(this)
        findViewById<TextView>(ViewIds.tv_add_device).setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)

            val intent = Intent(this, LineHomeDevice::class.java)
            ActivityUtils.startActivityForResult(this, intent, LineRequestCode.Companion.requestCode(), 0, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when LineHomeDevice finishes with RESULT_OK for the same request code, as
        // its showEmpty does.
        if (resultCode == Activity.RESULT_OK && requestCode == LineRequestCode.Companion.requestCode()) {
            presenter.loadDevices()
        }
    }

    override fun getPageName(): String? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.personal_activity_line_notify_device)

        // initTitleBar creates sortIcon and doneText and initView creates adapter, and
        // updateDeviceList uses all of them, so both must run before loadDevices can deliver data.
        initToolbar()
        hideTitleBarLine()
        initTitleBar()
        initView()
        loadDevices()
    }
}
