/*
 * Shows the devices that can be picked for one armed mode, lets the user tick gateways and their
 * sub-devices, and saves the choice. The mode number comes from the launching intent and sets the
 * title, and it is handed to the view model as a string both when loading and when saving. The
 * loaded list is flattened by the view model into adapter rows, and the rows are then changed in
 * place by the click handler. Gateway rows find their children through an index range, and child
 * rows find their gateway through a parent index. On save, the ticked rows are grouped by gateway
 * id and sent back to the view model.
 */
package com.tuya.smart.homearmed.protection.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.security.base.adapter.BaseQuickAdapter
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.bean.ModeSettingDeviceTypeBean
import com.tuya.smart.homearmed.protection.bean.SaveDeviceListBean
import com.tuya.smart.homearmed.protection.viewmodel.ModeDeviceListViewModel
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

import com.calverex.stencil.base.activity.BaseActivity
import unnamed.DeviceListAdapterFactory
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.PageRouter
import com.calverex.smart.utils.ToastUtil
import unnamed.ViewModelHelper

class ArmedModeDeviceListActivity : BaseActivity(), BaseQuickAdapter.OnItemChildClickListener {

    override fun getPageName(): String = javaClass.simpleName

    /**
     * Starts with an empty list; rows arrive later through setNewData, and the click and save code
     * read and change adapter.data directly.
     */
    private val adapter by lazy { DeviceListAdapterFactory.create(arrayListOf<ModeSettingDeviceTypeBean>()) }
    private val viewModel by lazy { ViewModelHelper.get(this, ModeDeviceListViewModel::class.java) }

    /** 1: 在家模式  2: 外出模式	 */
    private var deviceListMode = 0
    private lateinit var emptyView: View

    private lateinit var saveButton: TextView

    /**
     * The order matters: the mode must be read before initViews picks the title, and emptyView
     * must be inflated in initViews before setupListeners looks up its button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.d.protection_activity_armed_mode_device_list)

        readIntentMode()
        initToolbar()
        initViews()
        setupListeners()
        observeViewModel()
    }

    private fun readIntentMode() {
        // With no extras, or no key, the mode stays 0 and the generic modes title is shown.
        deviceListMode = intent.extras?.getInt("DEVICE_LIST_MODE", 0) ?: 0
    }

    private fun initViews() {
        emptyView = View.inflate(this, R.d.protection_layout_blank_page, null)

        when(deviceListMode) {
            1 -> setTitle(getString(R.f.home_security_mode_stay))
            2 -> setTitle(getString(R.f.home_security_mode_away))
            else -> setTitle(getString(R.f.hs_security_modes))
        }

        // The save button stays hidden until a non-empty device list arrives.
        saveButton = setDisplayRightRedSave {
            ViewTrackerAgent.onClick(it)
            saveModeSettings()
        }.apply {
            visibility = View.INVISIBLE
        }
        setDisplayHomeAsUpEnabled()
        findViewById<RecyclerView>(R.c.mModeDeviceListRv).apply {
            layoutManager = LinearLayoutManager(this@ArmedModeDeviceListActivity)
            adapter = this@ArmedModeDeviceListActivity.adapter
        }

        // When isUnavailable is false, the notice dialog is shown and saving is turned off and
        // greyed.
        if (viewModel.isUnavailable()) {
            saveButton.isEnabled = true
            saveButton.setTextColor(ContextCompat.getColor(this, R.a.ty_theme_color_m1))
        } else {
            showChangingNotice()
            saveButton.isEnabled = false
            saveButton.setTextColor(ContextCompat.getColor(this, R.a.color_8A8E91))
        }
    }

    private fun observeViewModel() {
        // The mode goes over as text, so 2 becomes "2".
        viewModel.setMode(deviceListMode.toString())

        viewModel.getDevicesResult().observe(this, Observer {
            it?.executeResponse({
                navigateHome()
            }, { _, msg ->
                showToast2(msg)
            }, {
                ProgressUtils.hideLoading()
                // A null or empty result keeps save hidden and shows the blank page with its
                // add-device button.
                if (it == null || it.isEmpty()) {
                    saveButton.visibility = View.INVISIBLE
                    adapter.setEmptyView(emptyView)
                } else {
                    val data = viewModel.buildDeviceList(it)
                    adapter.setNewData(data)
                    saveButton.visibility = View.VISIBLE
                }
            })
        })

        viewModel.getSaveResult().observe(this, Observer {
            it?.executeResponse({
                navigateHome()
            }, { _, msg ->
                showToast2(msg)
            }, {
                ProgressUtils.hideLoading()
                // A successful save closes the screen.
                finish()
            })
        })
    }

    private fun setupListeners() {
        adapter.onItemChildClickListener = this

        emptyView.findViewById<TextView>(R.c.blank_page_add_device_tv).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            PageRouter.open(PageRouter.build(this, "config_device"))
        }
    }

    /**
     * The string given to each notify call is a RecyclerView payload, so the adapter can rebind
     * only part of a row.
     */
    override fun onItemChildClick(adp: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val item = adapter.data[position]
        when {
            // A ticked gateway that still has ticked children ignores the click, because it can
            // only be unticked once its children are all unticked.
            item.itemType == 0 -> {
                // 网关
                if (item.isCheck) {
                    // 已被选中
                    if (item.hasSubDevice){
                        // 有子设备
                        if (item.isAllSubDeviceUnSelected){
                            // 全部下级设备已经取消
                            item.isCheck = false
                            adapter.notifyItemChanged(position, "changeZigbeeNameStatus")
                        }
                    }else{
                        // 没有子设备
                        item.isCheck = false
                        adapter.notifyItemChanged(position, "changeZigbeeNameStatus")
                    }
                } else {
                    // 未被选中

                    // 自己要选中，子设备也要全部选中
                    if (item.hasSubDevice){
                        // The child range is inclusive: begin 3 and end 5 tick rows 3, 4 and 5, so
                        // the count is 5 - 3 + 1 = 3.
                        for (j in item.childBeginIndex until item.childEndIndex+1){
                            (adapter.data[j] as ModeSettingDeviceTypeBean).isCheck = true
                        }
                        adapter.notifyItemRangeChanged(item.childBeginIndex, item.childEndIndex - item.childBeginIndex + 1, "changeSelectedStatus")
                    }

                    // 改变本身数据并刷新
                    item.isAllSubDeviceUnSelected = false
                    item.isCheck = true
                    adapter.notifyItemChanged(position, "changeZigbeeNameStatus")
                }
            }
            item.itemType == 1 -> {
                // 子设备
                if (item.isFixed) {
                    // Fixed sub-devices cannot be toggled, and save also skips them.
                    return
                }

                if (item.isCheck) {
                    // 已被选中
                    // 判断在此设备取消后，是否无其他选中设备，如果无，则"同级网关"设置为全部下级设备已经取消
                    item.isCheck = false
                    adapter.notifyItemChanged(position, "changeSelectedStatus")
                    // Looks through every non-fixed row with the same parentId to see whether any
                    // sibling is still ticked.
                    var theSameDeviceHasCheck = false
                    for (bean in adapter.data) {
                        if (bean.isFixed) {
                            continue
                        }
                        if (bean.parentId == item.parentId && bean.isCheck) {
                            theSameDeviceHasCheck = true
                            break
                        }
                    }
                    // The gateway stays ticked and is only marked as having no ticked children,
                    // which then lets the gateway branch untick it on its next click.
                    if (!theSameDeviceHasCheck && item.parentIndex > 0) {
                        (adapter.data[item.parentIndex] as ModeSettingDeviceTypeBean).isAllSubDeviceUnSelected = true
                        adapter.notifyItemChanged(item.parentIndex, "changeZigbeeNameStatus")
                    }
                } else {
                    // 未被选中
                    // 并把所属"网关"设置为选中，且不再是全部下级设备已经取消
                    item.isCheck = true
                    adapter.notifyItemChanged(position, "changeSelectedStatus")
                    // Ticking a child also ticks its gateway and clears the no-ticked-children
                    // mark, so a ticked child never sits under an unticked gateway.
                    if (item.parentIndex > 0) {
                        (adapter.data[item.parentIndex] as ModeSettingDeviceTypeBean).apply {
                            isCheck = true
                            isAllSubDeviceUnSelected = false
                            adapter.notifyItemChanged(item.parentIndex, "changeZigbeeNameStatus")
                        }
                    }
                }
            }
        }
    }

    private fun saveModeSettings() {
        // Maps each gateway id to its ticked sub-device ids. For example, gateway G with ticked
        // children A and B gives G to [A, B], and a ticked gateway with none gives an empty list.
        val deviceList = hashMapOf<String, ArrayList<String>>()

        for (mdsbt in adapter.data) {
            if (mdsbt.isCheck) {
                // Rows that are fixed, or that have an empty deviceId, are never sent.
                if (!mdsbt.isFixed && !TextUtils.isEmpty(mdsbt.deviceId)) {
                    if (mdsbt.itemType == 1) {
                        val sdl = deviceList.getOrPut(mdsbt.parentId) { arrayListOf() }
                        sdl.add(mdsbt.deviceId)
                    } else if (mdsbt.itemType == 0) {
                        // Creates the gateway's entry if it is missing, without removing children
                        // that were already added, so a gateway is sent even when none of its
                        // children are ticked.
                        val sdl = deviceList.getOrPut(mdsbt.deviceId) { arrayListOf() }
                        deviceList[mdsbt.deviceId] = (sdl)
                    }
                }
            }
        }

        var list = arrayListOf<SaveModeSettingBean>()
        // Builds one SaveModeSettingBean per gateway; the order follows HashMap iteration order,
        // not the row order.
        deviceList.forEach { (key, value) ->
            run {
                val itemBean = SaveModeSettingBean()
                itemBean.setGatewayId(key)
                itemBean.setDeviceIds(value)
                list.add(itemBean)
            }
        }

        // If nothing was ticked, only a tip is shown and nothing is sent.
        if (list.isEmpty()) {
            showToast(R.f.hs_mode_setting_device_tips)
            return
        }

        val bean = SaveDeviceListBean(deviceListMode.toString(), list)
        viewModel.setSaveDeviceList(bean)
    }

    /**
     * Only shows the loading indicator; both observers pass it as their first callback.
     */
    private fun navigateHome() {
        ProgressUtils.showLoading(this)
    }

    private fun showToast2(msg: String?) {
        // Hides the loading indicator first, so it does not stay up after an error message.
        ProgressUtils.hideLoading()
        ToastUtil.showToast(this, msg)
    }

    private fun showChangingNotice() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(R.f.hs_notice_when_armed_changing_title),
            getString(R.f.hs_notice_when_armed_changing_desc),
            getString(R.f.hs_notice_when_armed_changing_confirm),
            getString(R.f.ty_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any): Boolean {
                    PageRouter.open(PageRouter.build(this@ArmedModeDeviceListActivity, "ty_home_security_page"))
                    return true
                }

                override fun onCancel(data: Any): Boolean {
                    return true
                }
            }
        )
    }

    companion object
}
