/*
 * Shows the devices that take part in one security mode, named by the intent extra "mode", and
 * lets the user change which of them are selected before saving. onCreate reads the mode, builds
 * the toolbar, list and tip text, subscribes to the view model's LiveData, and only then asks it
 * to load devices. Item clicks change the device beans held in the view model's current list and
 * then redraw the adapter. The save button shows a loader, and the save or check observers hide
 * it. Leaving with changes asks for confirmation first.
 */
package com.tuya.security.ui.activity.setting

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.calverex.sdk.security.bean.setting.ModeSettingItemBean
import com.calverex.sdk.security.enums.ModeType
import com.tuya.security.armde_ui.R
import com.tuya.security.armed.AbsSecurityArmAbilityUIService
import com.calverex.security.base.adapter.BaseQuickAdapter
import com.tuya.security.ui.bean.SecurityModeListMultiBean

import kotlinx.android.synthetic.main.armed_activity_device_list.*

import com.calverex.stencil.base.activity.BaseActivity
import unnamed.ConfirmDialog
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.SecurityModeDeviceListAdapter
import unnamed.SecurityModeDeviceListViewModel
import com.calverex.smart.api.MicroContext
/**
 * 安全防护 详情页
 */
class SecurityModeDeviceListActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key. Its value must be the name of a ModeType constant.
         */
        private const val MODE = "mode"
    }

    /**
     * Created in initView and filled in by showArmedChangingDialog, so initView must run before
     * initData.
     */
    private lateinit var mDialog: ConfirmDialog
    private lateinit var mProtectionDialogContent: View
    /**
     * Set by every item child click, before any of the checks run. onBackPressed reads it to
     * decide whether to ask before leaving.
     */
    private var mHasChanged = false
    /**
     * Stays UNDEFINE until initMode runs. It drives the title, loading, saving and sub-device
     * selection.
     */
    private var mMode = ModeType.UNDEFINE

    /**
     * Built on the first back press that has changes, then reused by later ones.
     */
    private var mUnsavedDialog: ConfirmDialog? = null
    /**
     * Replaced by a new dialog each time showIpcDialog runs.
     */
    private lateinit var mIpcDialog: ConfirmDialog
    /**
     * Looked up by class name on first access. The as cast throws if the lookup returns null or
     * another type.
     */
    private val securityArmAbilityUIService by lazy {
        MicroContext.findService(AbsSecurityArmAbilityUIService::class.java.name) as AbsSecurityArmAbilityUIService
    }
    /**
     * Built on the first showTipsDialog call and reused after that. It has a single button that
     * only dismisses it.
     */
    private val mTipsDialog by lazy {
        val view = View.inflate(this, R.layout.armed_mode_device_dialog_list, null)
        val mTipsTitle = view.findViewById<TextView>(R.id.armed_mode_device_ipc_dialog_content_tv)
        mTipsTitle.text = getString(R.string.hs_protect_mode_dialog_content)


        ConfirmDialog(this).apply {
            setTitle(getString(R.string.hs_protect_mode_dialog_title))
            setConfirmBtnText(getString(R.string.got_it))
            enableSingleButton()

            setConfirmTextColor(ContextCompat.getColor(this@SecurityModeDeviceListActivity, R.color.ty_theme_color_b4_n2))
            setTipStyle()
            setContentLayout(view, 0)
            setConfirmBtnClickListener {
                dismiss()
            }
        }
    }
    /**
     * Scoped to this activity, so it outlives configuration changes.
     */
    private val mVM : SecurityModeDeviceListViewModel by viewModels()

    /**
     * Starts empty and is filled by the device list observer.
     */
    private val mArmedModeListAdapter by lazy {
        SecurityModeDeviceListAdapter(arrayListOf())
    }

    private fun initMode() {
        // A missing extra falls back to UNDEFINE. valueOf throws IllegalArgumentException for any
        // name that matches no constant.
        val param: String = intent.getStringExtra(MODE) ?: "UNDEFINE"
        mMode = ModeType.valueOf(param)
    }

    private fun observeViewModel(){
        // An empty list dims the save text, swaps its listener for a no-op so nothing can be
        // saved, and shows the blank page instead of the list and tip.
        mVM.getDeviceList().observe(this) { items ->
            if (items.isEmpty()) {
                protection_tool_bar.apply {
                    setRightTextColor(ContextCompat.getColor(this@SecurityModeDeviceListActivity, R.color.ty_theme_color_b2_n7))
                    setsetRightTextOnClickListener {}
                }
                protection_blank_page.visibility = View.VISIBLE
                protection_rv.visibility = View.GONE
                protection_tip.visibility = View.GONE
            } else {
                protection_blank_page.visibility = View.GONE
                protection_rv.visibility = View.VISIBLE
                protection_tip.visibility = View.VISIBLE
            }
            mArmedModeListAdapter.setNewData(items)
        }
        // The first lambda ignores its case. The two-argument branch gets an error code and
        // message, and the third lambda hides the loader and closes the page.
        mVM.getSaveResult().observe(this) { response ->
            response.executeResponse(
                    {},
                    { errorCode, errorMsg ->
                        if (errorCode == "900007") {
                            ProgressUtils.hideLoading()
                            showToast(getString(R.string.hs_mode_setting_device_tips))
                        } else {
                            ProgressUtils.hideLoading()
                            showToast(errorMsg)
                        }
                    },
                    {
                        ProgressUtils.hideLoading()
                        finish()
                    })
        }

        // Only false is handled here: it hides the save loader and shows the same tip as error
        // code 900007.
        mVM.getCheckResult().observe(this) {
            if (!it) {
                ProgressUtils.hideLoading()
                showToast(R.string.hs_mode_setting_device_tips)
            }
        }
        // Only true opens the dialog. A new dialog is built every time this happens.
        mVM.getShowIpcDialog().observe(this) {
            if (it) {
                showIpcDialog()
            }
        }
    }
    /**
     * Builds a tip that reads key, a space, then detail. Example: a 10-char key and an 8-char
     * value (the space included) give a clickable, colored range of 10 to 18.
     */
    private fun initTipText() {
        // ClickableSpan only gets taps when the TextView uses LinkMovementMethod.
        protection_tip.movementMethod = LinkMovementMethod.getInstance()
        val builder = SpannableStringBuilder().apply {
            val key = getString(R.string.hs_protect_mode_tips)
            append(key)
            val value = " " + getString(R.string.hs_protect_mode_tips_detail)
            append(value)
            val clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showTipsDialog()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            }
            // The range starts at key.length, so the leading space is clickable too.
            this.setSpan(clickSpan, key.length, key.length + value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this@SecurityModeDeviceListActivity, R.color.ty_theme_color_b1_n2))
            this.setSpan(colorSpan, 0, key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val valueColorSpan = ForegroundColorSpan(ContextCompat.getColor(this@SecurityModeDeviceListActivity, R.color.ty_theme_color_m4))
            this.setSpan(valueColorSpan, key.length, key.length + value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // A transparent highlight hides the pressed background on the clickable span.
        protection_tip.highlightColor = Color.TRANSPARENT
        protection_tip.text = builder
    }

    private fun showIpcDialog() {
        mIpcDialog = ConfirmDialog(this)
        val view = View.inflate(this, R.layout.armed_mode_device_dialog_list, null)
        val mTipsTitle = view.findViewById<TextView>(R.id.armed_mode_device_ipc_dialog_content_tv)
        mTipsTitle.text = getString(R.string.hs_security_ipc_alert_content_desc)

        mIpcDialog.apply {
            setTipStyle()
            setTitle(getString(R.string.hs_security_ipc_alert_title))
            setConfirmBtnText(getString(R.string.got_it))
            enableSingleButton()
            setConfirmTextColor(ContextCompat.getColor(this@SecurityModeDeviceListActivity, R.color.ty_theme_color_b4_n2))
            // Unlike the tips dialog, this passes 72 rather than 0 as the second argument.
            setContentLayout(view, 72)
            setConfirmBtnClickListener {
                dismiss()
            }
            show()
        }
    }

    private  fun showTipsDialog() {
        mTipsDialog.show()
    }

    /**
     * Warns that the current mode is armed. Confirm goes to the device callback if there is one,
     * otherwise to the mode callback. Nothing runs if both are null.
     */
    private fun showArmedChangingDialog() {
        mDialog.setTitle(getString(R.string.hs_notice_when_armed_changing_title))
        mDialog.setCancelBtnText(getString(R.string.ty_cancel))
        mDialog.setConfirmBtnText(getString(R.string.hs_notice_when_armed_changing_confirm))
        mDialog.setConfirmTextColor(ContextCompat.getColor(this, R.color.ty_theme_color_b4_n2))
        mDialog.setCancelTextColor(ContextCompat.getColor(this, R.color.ty_theme_color_b4_n1))
        mDialog.setContentLayout(mProtectionDialogContent, 0)
        mDialog.setConfirmBtnClickListener {
                val deviceCallback = securityArmAbilityUIService.getDeviceCallback()
            if (null!=deviceCallback) {
                deviceCallback.onConfirm()
            }else{
                securityArmAbilityUIService.getModeCallback()?.onConfirm()
            }

        }

        mDialog.show()
        // While this warning is up, save is dimmed and its listener does nothing.
        protection_tool_bar.apply {
            setRightTextColor(ContextCompat.getColor(this@SecurityModeDeviceListActivity, R.color.ty_theme_color_b2_n7))
            setsetRightTextOnClickListener {}
        }
    }

    /**
     * The page name is the runtime class name.
     */
    override fun getPageName(): String = this::class.java.name

    private fun initData() {
        // Loads before reading getCurrentMode. The warning appears for any mode except
        // MODE_DISARMED and UNDEFINE.
        mVM.loadDevices(mMode)
        if (mVM.getCurrentMode() != ModeType.MODE_DISARMED && mVM.getCurrentMode() != ModeType.UNDEFINE) {
            showArmedChangingDialog()
        }
    }

    /**
     * Must run after initMode, because the title and tip depend on mMode.
     */
    private fun initView() {
        mDialog = ConfirmDialog(this)
        mProtectionDialogContent = View.inflate(this, R.layout.armed_mode_device_dialog_list, null)

        protection_tool_bar.apply {
            setLeftImageRes(R.drawable.armed_ty_ic_top_back)
            // STAY and AWAY get the clickable tip, and 24HOUR gets plain text. Any other mode
            // keeps whatever tip text the layout has.
            when (mMode) {
                ModeType.MODE_STAY -> {
                    setCenterTitle(getString(R.string.home_security_protect_staying))
                    initTipText()
                }
                ModeType.MODE_AWAY -> {
                    setCenterTitle(getString(R.string.home_security_protect_leaving))
                    initTipText()
                }
                ModeType.MODE_24HOUR -> {
                    setCenterTitle(getString(R.string.home_security_protect_allhours))
                    protection_tip.text = getString(R.string.home_security_protect_mode_allhours_tips)
                }
                else -> setCenterTitle(getString(R.string.hs_security_modes))
            }
            setRightText(getString(R.string.home_security_mode_save))
            show()
            setLeftImageOnClickListener {
                onBackPressed()
            }
            // Shows the loader with an empty message. The save or check observers are the ones
            // that hide it.
            setsetRightTextOnClickListener {
                ProgressUtils.showLoading(this@SecurityModeDeviceListActivity, "")
                mVM.saveMode(mMode)
            }
        }
        protection_rv.apply {
            layoutManager = LinearLayoutManager(this@SecurityModeDeviceListActivity)
            adapter = mArmedModeListAdapter
        }
        mArmedModeListAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener {
                    adapter, view, position ->
            mHasChanged = true
            if (view.id == R.id.protection_item_root_view) {
                // Reads the bean from the view model's list, not the adapter. It returns when the
                // list or the item's data is null.
                val deviceBean = (mVM.getDeviceList().value as ArrayList<SecurityModeListMultiBean<ModeSettingItemBean>>?)?.get(position)?.data?:return@OnItemChildClickListener
                if (!deviceBean.isAllowSelect) {
                    return@OnItemChildClickListener
                }
                // A selected parent can be deselected only if none of its sub-devices is both
                // selected and allowed. If any is, the tap is ignored.
                if (deviceBean.isSelectState) {
                    if (deviceBean.subDevices.isNullOrEmpty()) {
                        deviceBean.setSelectState(false)
                        adapter.notifyDataSetChanged()
                    } else {
                        val subDeviceHasAllow = deviceBean.subDevices.any { it -> it.isSelectState && it.isAllowSelect }
                        if (subDeviceHasAllow) {
                            return@OnItemChildClickListener
                        } else {
                            deviceBean.setSelectState(false)
                            adapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    // Selecting a parent calls changeSelectState for each sub-device index with an
                    // empty callback, then redraws once.
                    deviceBean.setSelectState(true)
                    deviceBean.subDevices.forEachIndexed { index, it ->
                        mVM.changeSelectState(position, index, mMode) {}
                    }
                    adapter.notifyDataSetChanged()
                }
            } else if (view.id == R.id.protection_item_layout) {
                // A sub-device row keeps its index as an Int in the view tag. The cast throws if
                // the tag is anything else.
                mVM.changeSelectState(position, view.tag as Int, mMode) { adapter.notifyDataSetChanged() }
            }
        })
    }

    /**
     * Without changes it leaves at once. With changes the confirm dialog is shown, and its Exit
     * button calls the superclass directly, which skips this check and avoids reopening the
     * dialog.
     */
    override fun onBackPressed() {
        if (mHasChanged) {
            if (mUnsavedDialog != null) {
                mUnsavedDialog!!.show()
                return
            }
            mUnsavedDialog = ConfirmDialog(this)
            mUnsavedDialog?.apply {
                setTitle(getString(R.string.home_security_protect_mode_unsave))
                setCancelBtnText(getString(R.string.ty_cancel))
                setConfirmBtnText(getString(R.string.ty_exit))
                setConfirmTextColor(ContextCompat.getColor(this@SecurityModeDeviceListActivity, R.color.ty_theme_color_b4_n1))
                setCancelTextColor(ContextCompat.getColor(this@SecurityModeDeviceListActivity, R.color.ty_theme_color_b4_n2))
                setConfirmBtnClickListener {
                    super@SecurityModeDeviceListActivity.onBackPressed()
                }
                show()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The order matters: the mode is needed by initView, and initView creates mDialog, which
     * initData may show.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.armed_activity_device_list)
        initMode()
        initView()
        observeViewModel()
        initData()

    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
