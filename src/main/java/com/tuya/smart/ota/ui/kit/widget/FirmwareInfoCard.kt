/*
 * Renders a device's firmware upgrade state as a card with two panels: one for pending or running
 * upgrades, one for "already latest". bindFirmwareList takes a status code, an OTA type and the
 * firmware list, and stores them. It then sets hasNewVersion, whose setter switches the visible
 * panel, and routes to one of three methods. Statuses 2, 5, 11 and 100 go to showUpgrading, 0 goes
 * to showLatestVersionDesc, and 1 goes to showUpgradeReady. The action button's enabled look is
 * captured when it is disabled and restored when it is re-enabled. bindFirmwareList or
 * clearFirmwareInfo must run before anything that reads firmwareList.
 */
package com.tuya.smart.ota.ui.kit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.tuya.sdk.device.enums.UpgradeModeEnum
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.MeshMethod
import com.calverex.smart.ota.ui.kit.bean.OtaMethod
import com.calverex.smart.ota.ui.kit.bean.SingleBleMethod
import com.calverex.smart.ota.ui.kit.bean.WifiMethod
import com.calverex.smart.theme.ThingTheme

import androidx.core.content.ContextCompat
import unnamed.FirmwareDataHelper
import unnamed.GradientBuilder

/**
 * 固件信息面板
 */
class FirmwareInfoCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    companion object {
    }

    private lateinit var updatingPanel: RelativeLayout
    private lateinit var latestVersionPanel: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var upgradingLeftDesc: TextView
    private lateinit var upgradingRightDesc: TextView
    private lateinit var bottomRemindView: TextView
    /**
     * Only one of these two bars is visible at a time. showUpgrading shows electionProgressBar for
     * status 11 and upgradingProgressBar otherwise.
     */
    private lateinit var upgradingProgressBar: DynamicProgressBar
    private lateinit var electionProgressBar: DynamicProgressBar
    private lateinit var upgradeButton: TextView
    private lateinit var latestVersionTitle: TextView
    private lateinit var latestVersionDesc: TextView

    /**
     * 点击操作按钮(升级或取消)的回调
     */
    private var upgradeClickListener:(()->Unit)? = null

    /**
     * These hold the look the button had when setUpgradeButtonDisabled last moved it from enabled
     * to disabled. setUpgradeButtonEnabled applies them again.
     */
    private var enabledButtonBackground: Drawable? = null
    private var enabledButtonTextColors: ColorStateList? = null

    /**
     * 固件升级进度
     */
    var upgradingProcess:Int = 0
        set(value) {
            field = value
            // Every assignment is pushed into the upgrading bar, including the fixed 90 that
            // showUpgrading sets for PID-mode firmware.
            upgradingProgressBar.setCurrentProgress(value)
        }

    /**
     * 当前的固件列表
     */
    private lateinit var firmwareList:List<UpgradeInfoBean>

    /**
     * 是否有新的固件版本
     */
    private var hasNewVersion = false
        set(value) {
            field = value
            // Every assignment re-runs switchPanels, even when the value is unchanged, so each
            // bindFirmwareList call reasserts which panel is visible.
            switchPanels(field)
        }

    /**
     * -1 means nothing is bound. Only codes accepted by bindFirmwareList are stored here, and
     * clearFirmwareInfo resets it.
     */
    private var status = -1

    init {
        initViews()
    }

    /**
     * 状态为 1、2、5 的固件数量
     */
    private val mLeftFirmwareCount: Int
        get() {
            // Checking the lateinit first keeps this getter usable before any list is bound; it
            // yields 0 in that case and for an empty list.
            if (hasFirmwareList() && firmwareList.isNotEmpty()){
                return FirmwareDataHelper.filterPending(firmwareList, 1, 2, 5).size
            }
            return 0
        }

    /**
     * The dark colours are fixed values. If the button is disabled when this runs, a later enable
     * restores the look saved before this call, not the dark blue.
     */
    fun applyDarkTheme(){
        upgradeButton.setBackgroundResource(R.drawable.ota_dark_blue_color)
        upgradeButton.setTextColor(Color.WHITE)

        val itemBg = R.color.ota_update_firmware_item_bg_dark
        updatingPanel.setBackgroundColor(ContextCompat.getColor(context, itemBg))
        val text1Color = R.color.ota_update_firmware_text_color1_dark
        titleView.setTextColor(ContextCompat.getColor(context, text1Color))
        descriptionView.setTextColor(ContextCompat.getColor(context, text1Color))
        upgradingLeftDesc.setTextColor(ContextCompat.getColor(context, text1Color))
        val text2Color = R.color.ota_update_firmware_text_color2_dark
        upgradingRightDesc.setTextColor(ContextCompat.getColor(context, text2Color))
        bottomRemindView.setTextColor(ContextCompat.getColor(context, text2Color))
        latestVersionPanel.setBackgroundColor(ContextCompat.getColor(context, itemBg))
        latestVersionTitle.setTextColor(Color.WHITE)
        latestVersionDesc.setTextColor(ContextCompat.getColor(context, text2Color))
    }

    private fun setUpgradeButtonEnabled(){
        // The saved style is applied only on a disabled-to-enabled transition, so a button that is
        // already enabled keeps its current look.
        if (upgradeButton.isEnabled) return
        upgradeButton.background = enabledButtonBackground
        enabledButtonTextColors?.let { upgradeButton.setTextColor(it) }
        upgradeButton.isEnabled = true
    }

    fun setUpgradeButtonDisabled(){
        // The look is captured only while the button is enabled. Otherwise a second disable call
        // would overwrite the saved look with the grey one.
        if (upgradeButton.isEnabled){
            enabledButtonBackground = upgradeButton.background
            enabledButtonTextColors = upgradeButton.textColors
        }
        // The grey disabled look is built from theme values: a solid n9 fill, a c1_1 corner radius
        // and n6 text.
        upgradeButton.background = GradientBuilder().shape(0).cornerRadius(context.resources.getDimensionPixelSize(R.dimen.ty_theme_dimen_c1_1))
            .solidColor(ThingTheme.B3().n9).build()
        upgradeButton.setTextColor(ThingTheme.B3().n6)
        upgradeButton.isEnabled = false
    }

    fun setOnUpgradeClickListener(click: () -> Unit){
        this.upgradeClickListener = click
    }

    fun initViews(){
        LayoutInflater.from(context).inflate(R.layout.ota_card_info_layout, this, true)
        updatingPanel = findViewById(R.id.rl_ota_update)
        latestVersionPanel = findViewById(R.id.ll_latest_version)
        titleView = findViewById(R.id.tv_sub_title)
        descriptionView = findViewById(R.id.tv_description)
        upgradingLeftDesc = findViewById(R.id.tv_progress_left_text)
        upgradingRightDesc = findViewById(R.id.tv_progress_right_text)
        bottomRemindView = findViewById(R.id.tv_bottom_message)
        upgradingProgressBar = findViewById(R.id.pb_progress)
        electionProgressBar = findViewById(R.id.pb_election)
        upgradeButton = findViewById(R.id.tv_operation)
        latestVersionTitle = findViewById(R.id.tv_latest_version_title)
        latestVersionDesc = findViewById(R.id.tv_latest_version_info)

        // The callback is looked up at click time, so it can be set after init. A click does
        // nothing until setOnUpgradeClickListener has been called.
        upgradeButton.setOnClickListener { upgradeClickListener?.invoke() }
    }

    /**
     * This becomes true after bindFirmwareList or clearFirmwareInfo, since both assign the list.
     */
    fun hasFirmwareList() = this::firmwareList.isInitialized

    /**
     * Drops the firmware shown: the list is emptied and the texts cleared (the page's
     * clearFirmwareInfo).
     */
    fun clearFirmwareInfo() {
        // Panel and button visibility are left as they were; only the data and the texts are
        // reset.
        status = -1
        firmwareList = emptyList()
        titleView.text = ""
        descriptionView.text = ""
        bottomRemindView.text = ""
        latestVersionDesc.text = ""
    }

    /**
     * 按钮当前是否是取消动作
     */
    fun isCancelAction() = TextUtils.equals(upgradeButton.text.toString(), context.getString(R.string.cancel))

    fun bindFirmwareList(currentDeviceOtaStatus: Int, otaType: Int, list: List<UpgradeInfoBean>, otaMethod: OtaMethod = WifiMethod){
        // Any other code returns here and leaves the previous status, list and views untouched.
        // For example, status 3 changes nothing.
        if (!(currentDeviceOtaStatus == 1
            || currentDeviceOtaStatus == 2
            || currentDeviceOtaStatus == 5
            || currentDeviceOtaStatus == 0
            || currentDeviceOtaStatus == 100
            || currentDeviceOtaStatus == 11)){
            return
        }
        status = currentDeviceOtaStatus
        this.firmwareList = list
        // For example, status 100 shows the updating panel and sets the left text to the
        // preparation string inside showUpgrading.
        if (status == 2 || status == 100){
            hasNewVersion = true
            showUpgrading(status, otaType)
        } else if (status == 5){
            // 等待升级
            hasNewVersion = true
            showUpgrading(status, otaType)
        } else if (status == 0){
            // 已是最新版本
            hasNewVersion = false
            showLatestVersionDesc()
        } else if (status == 11){
            hasNewVersion = true
            showUpgrading(status, otaType)
        } else {
            // Only status 1 reaches this branch. The button's enabled state follows
            // FirmwareDataHelper.canUpgrade for the whole list.
            hasNewVersion = true
            showUpgradeReady(otaMethod, FirmwareDataHelper.canUpgrade(list))
        }
    }

    /**
     * 显示当前固件已是最新的版本
     */
    fun showLatestVersionDesc(){
        // Only the text is set here; showing the latest-version panel is left to the hasNewVersion
        // setter.
        latestVersionDesc.text = FirmwareDataHelper.getLatestVersionDesc(firmwareList)
    }

    @SuppressLint("SetTextI18n")
    fun showUpgradeReady(otaMethod: OtaMethod, canUpgrade: Boolean){
        electionProgressBar.visibility = View.GONE
        upgradingProgressBar.visibility = View.GONE
        upgradingLeftDesc.visibility = View.GONE
        upgradingRightDesc.visibility = View.GONE
        upgradeButton.visibility = View.VISIBLE
        upgradeButton.text = context.getString(R.string.ota_upgrade)
        // Disables the button when no upgrade is possible, otherwise restores its enabled style.
        if (!canUpgrade){
            setUpgradeButtonDisabled()
        } else {
            setUpgradeButtonEnabled()
        }

        // With 3 pending entries, the title is the plain "new version" string. With 0 or 1, the
        // latest firmware's version is appended, as in ":V1.2.0".
        val fwCount = mLeftFirmwareCount
        if (fwCount > 1){
            titleView.text = context.getString(R.string.ota_has_new_version)
        } else {
            // If no latest firmware is found, the method returns here. The description and bottom
            // text then keep their previous values.
            titleView.text = context.getString(R.string.ota_has_new_version) + ":V${FirmwareDataHelper.getLatestFirmware(firmwareList)?.version ?: return}"
        }
        descriptionView.text = when (otaMethod) {
            SingleBleMethod -> context.getString(R.string.ty_ota_ble_content)
            // Mesh uses the latest firmware's own upgrading text, or empty text when there is
            // none. Other methods except single BLE use the helper's text for the whole list.
            MeshMethod -> FirmwareDataHelper.getLatestFirmware(firmwareList)?.upgradingDesc ?: ""
            else -> FirmwareDataHelper.getUpgradingDesc(firmwareList)
        }
        bottomRemindView.text = FirmwareDataHelper.getBottomRemindText(context, fwCount, firmwareList)
    }

    fun switchPanels(hasNewVersion: Boolean){
        if (hasNewVersion){
            latestVersionPanel.visibility = View.GONE
            updatingPanel.visibility = View.VISIBLE
        } else {
            updatingPanel.visibility = View.GONE
            latestVersionPanel.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    fun showUpgrading(status: Int, otaType: Int){
        // If no firmware matches otaType, the method returns before any view changes, and the
        // panel keeps its previous contents.
        val fw = FirmwareDataHelper.getFirmwareFor(firmwareList, otaType) ?: return
        val waitingStatus = status == 5
        val electionStatus = status == 11

        if (waitingStatus){
            upgradeButton.visibility = View.VISIBLE
            upgradeButton.text = context.getString(R.string.cancel)
            setUpgradeButtonEnabled()
        } else {
            upgradeButton.visibility = View.GONE
        }

        check(hasFirmwareList()) {
            "You haven't initialize ota data now, please call #bindFirmwareList first."
        }
        // Waiting (status 5) gets the "waiting" title. Every other routed status gets "upgrading
        // to", followed by the firmware version.
        val title = context.getString(if (waitingStatus) R.string.ota_update_waiting_for_upgrading else R.string.ota_upgrading_to)
        titleView.text = title + ":V${fw.version}"
        val descRes: String? = if (waitingStatus) fw.waitingDesc else fw.upgradingDesc
        descriptionView.text = descRes
        upgradingLeftDesc.visibility = View.VISIBLE

        upgradingLeftDesc.text = when {
            waitingStatus -> context.getString(R.string.ota_update_waiting_wake_up)
            electionStatus || status == 100 -> context.getString(R.string.galaxy_link_ota_upgrading_firmware_preparation)
            else -> context.getString(R.string.ota_upgrading_firmware)
        }

        // The current firmware is excluded from the count. With 3 pending entries and status 2,
        // the right text reports 2 more to upgrade. While waiting, it is hidden.
        if ((mLeftFirmwareCount - 1) > 0 && !waitingStatus) {
            upgradingRightDesc.visibility = View.VISIBLE
            upgradingRightDesc.text = String.format(context.getString(R.string.ota_need_upgrade_count), mLeftFirmwareCount - 1)
        } else {
            upgradingRightDesc.visibility = View.GONE
        }
        val pair = FirmwareDataHelper.buildRemindSpan(context, 1, fw)
        val span = SpannableString(pair.first)
        // Bold covers the first pair.second.length characters of pair.first. setSpan throws if
        // that length exceeds the length of pair.first.
        span.setSpan(StyleSpan(Typeface.BOLD), 0, pair.second.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        bottomRemindView.text = span

        // 选举状态下显示选举进度条
        if (electionStatus){
            upgradingProgressBar.visibility = View.GONE
            electionProgressBar.visibility = View.VISIBLE
            // The election bar is simply filled to 100. No other value is ever fed to it here.
            electionProgressBar.setCurrentProgress(100)
        } else {
            electionProgressBar.visibility = View.GONE
            upgradingProgressBar.visibility = View.VISIBLE
        }

        // PID-mode firmware has its progress forced to 90 through the upgradingProcess setter.
        // Other modes keep whatever progress was last set.
        if (fw.upgradeMode == UpgradeModeEnum.PID){
            upgradingProcess = 90
        }
    }

}
