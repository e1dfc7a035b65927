/*
 * Detail screen for one device's firmware upgrade, acting as the View for a lazily created
 * FirmwareUpgradePresenter. onCreate runs initData, then initToolbar, then initView. initData
 * reads the device id, asks the presenter for firmware info and, when supported, for the
 * auto-upgrade state. The presenter answers through the IFirmwareUpgradeView callbacks, and the
 * switch and card button send user actions back to it. On finish the presenter's current status is
 * returned as the activity result; the presenter is told to stop checking in onStop (unless opened
 * from the device list) and is destroyed in onDestroy.
 */
package com.tuya.smart.ota.ui.kit.view.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.contract.OtaUpgradeContract
import com.tuya.smart.ota.ui.kit.widget.FirmwareInfoCard
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

import unnamed.ActivityStarter
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.DeviceManager
import unnamed.FirmwareUpgradePresenter
import unnamed.OtaTracker
import com.calverex.smart.utils.ToastUtil
import androidx.core.content.ContextCompat

/**
 * OTA 升级信息页
 * 负责固件信息展示，升级控制；该 Activity 作为 View 层运作，其内部交互经由 FirmwareUpgradePresenter 控制
 */
class FirmwareUpgradeDetailsActivity : BaseActivity(), OtaUpgradeContract.IFirmwareUpgradeView {

    /**
     * Holds the intent extra keys shared by the launcher and the screen, plus the log tag.
     */
    companion object Launcher {
        private const val EXTRA_DEV_ID = "devId"
        private const val EXTRA_IS_NIGHT = "isNight"
        private const val EXTRA_FROM_LIST = "from_dev_list"
        private const val RCD_OTA_STATUS = "ota_upgrade_state"
        private const val TAG = "firmware_ota_FirmwareUpgradeDetailsActivity"

        /**
         * 启动详情页的标准入口
         */
        @JvmStatic
        fun start(context: Context, bundle: Bundle?) {
            val i = Intent(context, FirmwareUpgradeDetailsActivity::class.java)
            if (bundle != null) {
                i.putExtras(bundle)
            }

            // From an Activity it starts for result with request code 1002, so the caller gets the
            // status extra set in finishActivity. Any other Context needs FLAG_ACTIVITY_NEW_TASK
            // to start an activity.
            if (context is Activity) {
                ActivityStarter.startForResult(context, i, 1002, 0, false)
            } else {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(i)
            }
        }

    }

    // 是否从设备列表进入
    private val fromDeviceList: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_FROM_LIST, false)
    }

    // 查询设备是否支持固件自动升级功能，
    // 支持时才显示底部自动升级面板。
    private val autoUpgradeSupported: Boolean by lazy {
        // Reads the lateinit mDeviceId, so it must not be touched before initData assigns it, or
        // it throws. The value is cached on first use. An empty id or an unknown device both give
        // false.
        if (mDeviceId.isEmpty()) false
        else DeviceManager.getDeviceBean(mDeviceId)?.isSupportAutoUpgrade ?: false
    }

    // 目标设备ID
    private lateinit var mDeviceId: String
    
    // 升级详情的 Presenter，延迟创建
    private val presenter: OtaUpgradeContract.IOtaPresenter by lazy {
        // Also depends on mDeviceId, so its first use must come after that field is set; initData
        // assigns the id before calling loadFirmwareInfo. The activity is passed as two of the
        // three arguments.
        FirmwareUpgradePresenter(this, mDeviceId, this)
    }

    // 视图控件
    private lateinit var mFirmwareInfoCard: FirmwareInfoCard
    private lateinit var mOtaTopTipLayout: LinearLayout
    private lateinit var mOtaTopTipText: TextView
    private lateinit var mOtaAutoUpgradeSwitcher: SwitchButton
    private lateinit var mSwitchDescText: TextView
    private lateinit var llAutoUpgradeFooter: LinearLayout

    /*
     * 为 true 时忽略下一次开关(SwitchButton)回调并置为 false，
     * 避免由程序设置开关状态时弹出确认框。
     */
    private var suppressSwitchCallback = true

    /**
     * 用户切换自动升级开关：开启需先确认，关闭直接交由 Presenter
     */
    private fun onAutoUpgradeSwitchChanged(btn: CompoundButton, newState: Boolean) {
        // The flag starts true, so the first callback is swallowed whatever its state.
        // setAutoUpgradeEnabled sets the flag to the requested state before changing isChecked, so
        // turning the switch on from code never opens the confirmation dialog.
        if (suppressSwitchCallback) {
            suppressSwitchCallback = false
            return
        }
        if (newState) {
            // 开启前弹出确认框
            FamilyDialogUtils.showBaseDialog(
                this,
                "",
                getString(R.string.ty_firmware_auto_upgrade_switch_open_tip),
                getString(R.string.ty_confirm),
                getString(R.string.ty_cancel), false, object : BooleanConfirmAndCancelListener {
                    override fun onCancel(o: Any): Boolean {
                        // Reverts the switch without setting the flag. If the switch reports this
                        // change, the listener runs again with newState false and calls
                        // presenter.setAutoUpgrade(false).
                        mOtaAutoUpgradeSwitcher.isChecked = false
                        return true
                    }

                    override fun onConfirm(o: Any): Boolean {
                        // 交由 Presenter 接管
                        presenter.setAutoUpgrade(true)
                        val trackMap = HashMap<String, Any>()
                        // The same event id is used for both the auto and the manual path; only
                        // the "position" value tells them apart.
                        trackMap["position"] = "auto"
                        OtaTracker.getInstance()
                            .trackEventWithParams("ty_q0hmmdlvzzhf4k42c07071h09v5fexv4", trackMap)
                        return true
                    }
                })
        } else {
            // 关闭，交由 Presenter 接管
            presenter.setAutoUpgrade(false)
        }
    }

    override fun setAutoUpgradeEnabled(isOpen: Boolean) {
        suppressSwitchCallback = isOpen
        mOtaAutoUpgradeSwitcher.isChecked = isOpen
    }

    override fun hideAutoUpgradeFooter() {
        llAutoUpgradeFooter.visibility = View.GONE
    }

    override fun clearFirmwareInfo() {
        mFirmwareInfoCard.clearFirmwareInfo()
    }

    /**
     * 设置状态栏颜色
     */
    private fun applyStatusBarColor(activity: Activity, statusColor: Int) {
        val window = activity.window
        // Clears translucent status, lets the window draw the bar background (API 21+) and sets
        // its colour. Resetting systemUiVisibility to 0 drops any light-status-bar or fullscreen
        // flags. Turning off fitsSystemWindows on the content root and re-requesting insets lets
        // the layout extend under the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = statusColor
        }
        window.decorView.systemUiVisibility = 0
        val parentView = window.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        if (parentView != null) {
            ViewCompat.setFitsSystemWindows(parentView, false)
            ViewCompat.requestApplyInsets(parentView)
        }
    }

    override fun finishActivity() {
        val intent = Intent()
        // 回传当前升级状态
        intent.putExtra(RCD_OTA_STATUS, presenter.getCurrentStatus())
        setResult(Activity.RESULT_OK, intent)

        super.finishActivity()
    }

    override fun closePage() {
        finishActivity()
    }

    override fun setSwitchDesc(desc: String) {
        mSwitchDescText.text = desc
    }

    fun initData() {
        val extras = intent
        // A missing extra becomes "", which makes autoUpgradeSupported false, so the status query
        // below is skipped.
        mDeviceId = extras.getStringExtra(EXTRA_DEV_ID) ?: ""
        presenter.loadFirmwareInfo()
        // 支持自动升级时查询开关状态
        if (autoUpgradeSupported) {
            presenter.queryAutoUpgradeStatus()
        }
    }

    override fun initSystemBarColor() {
        if (isUseCustomTheme()) {
            applyStatusBarColor(this, this.resources.getColor(R.color.ota_update_status_bar_night_mode_color))
        } else {
            super.initSystemBarColor()
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        hideTitleBarLine()

        // Night-theme styling for the toolbar: dark background, white title and white back icon.
        if (isUseCustomTheme()) {
            mToolBar.setBackgroundColor(resources.getColor(R.color.ota_update_firmware_item_bg_dark))
            val titleTv = mToolBar.findViewById<TextView>(R.id.toolbar_title)
            titleTv.setTextColor(ContextCompat.getColor(this, R.color.white))
            mToolBar.setNavigationIcon(R.drawable.tysmart_back_white)
        }
    }

    private fun initView() {
        setTitle(R.string.check_firmware_update)

        mFirmwareInfoCard = findViewById(R.id.info_card_ota)
        mOtaTopTipLayout = findViewById(R.id.ll_ota_top_tip)
        mOtaTopTipText = findViewById(R.id.tvOtaTipText)

        mOtaAutoUpgradeSwitcher = findViewById(R.id.ota_sb_auto_update)
        mSwitchDescText = findViewById(R.id.tv_ota_switch_desc)

        val pageContainer = findViewById<LinearLayout>(R.id.ll_ota_upgrade_page_container)
        llAutoUpgradeFooter = findViewById(R.id.ll_update_footer)
        val autoSwitchBox = findViewById<RelativeLayout>(R.id.rl_ota_switch_box)
        val switchTitleTv = findViewById<TextView>(R.id.tv_ota_switch_title)
        val switchDescTv = findViewById<TextView>(R.id.tv_ota_switch_desc)

        // All dark-theme colours for the card, page background and switch area are applied only
        // when the launcher passed the night flag.
        if (isUseCustomTheme()) {
            mFirmwareInfoCard.applyDarkTheme()
            pageContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.ota_ipc_bg_color_dark))
            autoSwitchBox.setBackgroundColor(ContextCompat.getColor(this, R.color.ota_update_firmware_item_bg_dark))

            mOtaAutoUpgradeSwitcher.backDrawable = ContextCompat.getDrawable(this, R.drawable.ota_dark_switch_bg)
            switchDescTv.setTextColor(ContextCompat.getColor(this, R.color.ota_update_firmware_text_color2_dark))
            switchTitleTv.setTextColor(ContextCompat.getColor(this, R.color.ota_update_firmware_text_color1_dark))
        }

        // Initial visibility comes from device support; the presenter can still hide the footer
        // later through hideAutoUpgradeFooter.
        llAutoUpgradeFooter.visibility = if (autoUpgradeSupported) View.VISIBLE else View.GONE

        // 开关的监听
        mOtaAutoUpgradeSwitcher.setOnCheckedChangeListener { btn, newState -> onAutoUpgradeSwitchChanged(btn, newState) }

        // 绑定卡片按钮的点击逻辑
        mFirmwareInfoCard.setOnUpgradeClickListener {
            // The card's single button has two modes. isCancelAction decides which presenter
            // method runs and which tracking event is sent.
            if (mFirmwareInfoCard.isCancelAction()) {
                presenter.startUpgrade()
                OtaTracker.getInstance().trackEvent("ty_2btrz77fzedhwq6phad2fiw4ty3vfqxc")
            } else {
                // 点击升级时，交由 Presenter 拉起升级动作
                presenter.startManualUpgrade()
                val trackMap = HashMap<String, Any>()
                trackMap["position"] = "mannul"
                OtaTracker.getInstance().trackEventWithParams("ty_q0hmmdlvzzhf4k42c07071h09v5fexv4", trackMap)
            }
        }
    }

    /**
     * 从启动参数获取是否使用夜间主题。
     */
    override fun isUseCustomTheme(): Boolean {
        // Night theme is decided only by the launch extra, defaulting to false.
        return intent.getBooleanExtra(EXTRA_IS_NIGHT, false)
    }

    override fun showTopTip(remind: String, hidden: Boolean) {
        // When hidden is true the remind text is ignored and the old text stays in the view.
        if (hidden) {
            mOtaTopTipLayout.visibility = View.GONE
        } else {
            mOtaTopTipLayout.visibility = View.VISIBLE
            mOtaTopTipText.text = remind
        }
    }

    override fun setUpgradeProgress(progress: Int) {
        mFirmwareInfoCard.upgradingProcess = progress
    }

    override fun onBackPressed() {
        // When opened from the device list, back returns the status result at once. Otherwise the
        // presenter decides through confirmExit and may close the page through closePage.
        if (fromDeviceList) {
            finishActivity()
        } else {
            presenter.confirmExit()
        }
    }

    override fun getPageName(): String {
        return "FirmwareUpgradeDetailsActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        L.i(TAG, "onCreate.")
        setContentView(R.layout.ota_activity_firmware_upgrade_details)
        // initData runs before initView, so any presenter callback that touches the lateinit
        // widgets must arrive only after initView has assigned them.
        initData()
        initToolbar()
        hideTitleBarLine()
        initView()
    }

    override fun onDestroy() {
        L.i(TAG, "onDestroy.")
        // Destroys the presenter before the base class teardown.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // When opened from the device list, checking keeps running while the screen is stopped.
        if (fromDeviceList) {
            return
        }
        presenter.stopChecking()
    }

    override fun showFirmwareInfo(otaStatus: Int, firmwareType: Int, list: List<UpgradeInfoBean>) {
        mFirmwareInfoCard.bindFirmwareList(otaStatus, firmwareType, list)
    }

    override fun onUpgradeSuccess() {
        // The success toast is shown only outside the device-list flow, but progress is set to 100
        // in both cases.
        if (!fromDeviceList) {
            ToastUtil.showToast(this, getString(R.string.ty_device_upgrade_success))
        }
        setUpgradeProgress(100)
    }
}
