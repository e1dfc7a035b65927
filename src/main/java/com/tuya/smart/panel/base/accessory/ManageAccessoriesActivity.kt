/*
 * Shows one device's accessories in a vertical list, or an empty placeholder when there are none.
 * onCreate sets up the views and adapter first, which also reads the device id from the intent. It
 * then builds the presenter with that id and asks it to load. The presenter answers through
 * update. A delete tap on a row asks for confirmation before the presenter deletes by row index.
 */
package com.tuya.smart.panel.base.accessory

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.accessories.bean.AccessoryBean
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.manage_accessories.IAccessoryUpdateView
import com.calverex.smart.manage_accessories.ManageAccessoriesPresenter
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.R
import com.calverex.stencil.utils.RecyclerViewUtils

class ManageAccessoriesActivity : BaseActivity(), IAccessoryUpdateView {
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyLayout: LinearLayout
    /**
     * Null when the launching intent has no intent_deviceId extra, and passed to the presenter as
     * it is.
     */
    private var deviceId: String? = null
    private lateinit var adapter: ManageAccessorAdaptor
    private lateinit var mPresenter: ManageAccessoriesPresenter

    // Shows the empty placeholder instead of the list when show is true
    override fun showEmptyView(show: Boolean) {
        if (show) {
            recyclerView.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        } else if (!show) {
            recyclerView.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
        }
    }

    /**
     * Asks the user before deleting. Only the confirm path calls the presenter; cancel does
     * nothing further.
     */
    fun confirmDelete(index: Int) {
        FamilyDialogUtils.showBooleanDialog(this,
            getString(R.string.ty_delete_accessory_title),
            getString(R.string.ty_delete_accessory_content),
            getString(R.string.Confirm),
            getString(R.string.cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(any: Any?): Boolean {
                    return true
                }

                override fun onConfirm(any: Any?): Boolean {
                    mPresenter.deleteAccessory(index)
                    return true
                }
            })
    }

    fun initTitleBar() {
        hideTitleBarLine()
        setDisplayHomeAsUpEnabled()
    }

    fun initTitle() {
        setTitle(R.string.panel_accessories_manager)
    }

    fun initData() {
        mPresenter.loadAccessories()
    }

    fun initPresenter() {
        mPresenter = ManageAccessoriesPresenter(this, deviceId, this)
    }

    fun initView() {
        recyclerView = findViewById(R.id.rv_recycler_accessories)
        emptyLayout = findViewById(R.id.ll_empty)
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = ManageAccessorAdaptor(this)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        RecyclerViewUtils.configure(recyclerView)
        // The adapter reports the tapped row's index, which passes unchanged through the dialog to
        // deleteAccessory.
        adapter.setOnItemDeleteClickListener(ManageAccessorAdaptor.OnItemDeleteClickListener { _, index -> confirmDelete(index) })
        deviceId = intent.getStringExtra("intent_deviceId")
        // The list starts out visible; update switches to the placeholder only once an empty
        // result arrives.
        showEmptyView(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_accessories)
        initToolbar()
        initTitleBar()
        initTitle()
        // initView must run before initPresenter, because it sets the deviceId the presenter is
        // built with.
        initView()
        initPresenter()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // mPresenter is lateinit, so this relies on onCreate having run initPresenter.
        mPresenter.onDestroy()
    }

    /**
     * On an empty list the adapter is left untouched, and the placeholder covers whatever rows it
     * still holds.
     */
    override fun update(list: List<AccessoryBean>) {
        if (!list.isEmpty()) {
            adapter.updateData(list)
            showEmptyView(false)
        } else {
            showEmptyView(true)
        }
    }

    override fun getPageName(): String {
        return "ManageAccessoriesActivity"
    }

    companion object
}
