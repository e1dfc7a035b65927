/*
 * Lets the user choose a delay in seconds for the mode named by the "mode" extra and hands it to
 * SecurityModeDelayViewModel. onCreate builds the views and the bottom picker dialog, registers
 * observers, then asks the view model to load that mode's settings, and the observers write the
 * two delay rows and close the picker. Tapping a row stores which delay slot it edits in
 * mModeIndex and opens the picker at that row's current value. Saving is wired up only when the
 * view model reports the disarmed mode, and in an armed mode a notice dialog is shown whose
 * confirm forwards to callbacks from the arm ability service.
 */
package com.tuya.security.ui.activity.setting

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.calverex.sdk.security.enums.ModeType
import com.tuya.security.armde_ui.R
import com.tuya.security.armed.AbsSecurityArmAbilityUIService
import com.calverex.security.base.toolbar.ActivityToolBar
import com.weigan.loopview.LoopView
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.BottomDialog
import unnamed.ColorResources2
import unnamed.ConfirmDialog
import unnamed.ContextColors
import unnamed.IdResources3
import unnamed.LayoutResources3
import unnamed.SecurityModeDelayViewModel
import com.calverex.smart.api.MicroContext
import unnamed.StringResources2
import com.calverex.smart.utils.ToastUtil

class SecurityModeDelayActivity : BaseActivity() {

    private val mMode: ModeType by lazy {
        // A missing extra falls back to UNDEFINE, but a string that names no ModeType makes
        // valueOf throw on first access.
        ModeType.valueOf(intent.getStringExtra("mode") ?: "UNDEFINE")
    }
    private val securityArmAbilityUIService: AbsSecurityArmAbilityUIService by lazy {
        MicroContext.getService(AbsSecurityArmAbilityUIService::class.java.name) as AbsSecurityArmAbilityUIService
    }

    /**
     * Seven labels from 0 to 180 in steps of 30, each a number followed by the seconds suffix.
     * saveDelay splits on that suffix to get the number back, and showBottomDialog matches row
     * text against these labels, so the observers must write rows in the same format.
     */
    private val mSelectTimeList: java.util.ArrayList<String> by lazy {
        arrayListOf(
            "0${resources.getString(StringResources2.home_security_mode_delay_seconds)}",
            "30${resources.getString(StringResources2.home_security_mode_delay_seconds)}",
            "60${resources.getString(StringResources2.home_security_mode_delay_seconds)}",
            "90${resources.getString(StringResources2.home_security_mode_delay_seconds)}",
            "120${resources.getString(StringResources2.home_security_mode_delay_seconds)}",
            "150${resources.getString(StringResources2.home_security_mode_delay_seconds)}",
            "180${resources.getString(StringResources2.home_security_mode_delay_seconds)}"
        )
    }

    private val mVM by viewModels<SecurityModeDelayViewModel>()

    /**
     * Slot sent to setModeDelay: 0 or 1 for the stay mode's armed-delay and alarm-delay rows, 2 or
     * 3 for any other mode, and -1 until a row is tapped.
     */
    private var mModeIndex = -1
    private lateinit var mDialog: ConfirmDialog
    private lateinit var mBottomDialog: BottomDialog

    private lateinit var mBottomView: View
    private lateinit var mProtectionDialogContent: View

    /**
     * initView must run before observeViewModel because the observers dismiss mBottomDialog, a
     * lateinit set in initBottomDialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.armed_activity_mode_delay)
        initExtras()
        initView()
        observeViewModel()
        initData()
    }

    override fun getPageName(): String {
        return javaClass.name
    }

    fun initExtras() {
    }

    fun initView() {
        mDialog = ConfirmDialog(this)
        mProtectionDialogContent = View.inflate(
            this,
            LayoutResources3.armed_mode_device_dialog_list, null
        )
        val toolBar = findViewById<ActivityToolBar>(IdResources3.protection_tool_bar)
        toolBar.setLeftImageRes(R.drawable.armed_ty_ic_top_back)
        when (mMode) {
            ModeType.MODE_STAY -> toolBar.setCenterTitle(getString(StringResources2.home_security_protect_staying))
            ModeType.MODE_AWAY -> toolBar.setCenterTitle(getString(StringResources2.home_security_protect_leaving))
            else -> toolBar.setCenterTitle(getString(StringResources2.hs_security_modes))
        }
        toolBar.setRightText(getString(StringResources2.home_security_mode_save))
        toolBar.setLeftImageOnClickListener {
            onBackPressed()
        }
        //撤防设防延时
        findViewById<RelativeLayout>(IdResources3.mode_setting_disarmed_rl).setOnClickListener {
            // Any mode other than MODE_STAY, UNDEFINE included, uses slot 2.
            mModeIndex = if (mMode == ModeType.MODE_STAY) 0 else 2
            val armedDelayTv =
                findViewById<TextView>(IdResources3.mode_setting_armed_delay_tv)
            // The row's shown text picks the picker's starting position.
            showBottomDialog(armedDelayTv.text.toString())
        }
        //防护 报警延时
        findViewById<RelativeLayout>(IdResources3.mode_setting_alarm_rl).setOnClickListener {
            mModeIndex = if (mMode == ModeType.MODE_STAY) 1 else 3
            val alarmDelayTv = findViewById<TextView>(IdResources3.mode_setting_alarm_delay_tv)
            showBottomDialog(alarmDelayTv.text.toString())
        }

        initBottomDialog()

        //已布防时展示提示弹窗
        if (mVM.currentMode() != ModeType.MODE_DISARMED && mVM.currentMode() != ModeType.UNDEFINE) {
            // Shown when the view model reports a mode other than disarmed or undefined.
            showProtectionDialog()
        }
    }


    private fun initBottomDialog() {

        mBottomView = View.inflate(this, LayoutResources3.armed_delay_time_selector, null)
        val selectLoopView: LoopView = mBottomView.findViewById(IdResources3.select_loop_view)
        selectLoopView.setItems(mSelectTimeList)
        selectLoopView.centerTextColor =
            ContextColors.getColor(this, ColorResources2.ty_theme_color_b4_n1)
        selectLoopView.outerTextColor =
            ContextColors.getColor(this, ColorResources2.ty_theme_color_b4_n6)
        selectLoopView.textSize = 18.toFloat()
        selectLoopView.refresh()

        mBottomDialog = BottomDialog(this)
        // The dialog can't be cancelled by back or outside touch, so only the cancel button or an
        // observer closes it.
        mBottomDialog.setCancelable(false)
        mBottomDialog.setCanceledOnTouchOutside(false)

        mBottomDialog.setContentView(mBottomView)
        mBottomView.findViewById<TextView>(IdResources3.select_cancle_tv)
            .setOnClickListener {
                if (mBottomDialog.isShowing) {
                    mBottomDialog.dismiss()
                }
            }

        // In any mode but disarmed, UNDEFINE included, the confirm button gets a muted colour and
        // no listener, so nothing can be saved there.
        if (mVM.currentMode() != ModeType.MODE_DISARMED) {
            val certainTv = mBottomView.findViewById<TextView>(IdResources3.select_certain_tv)
            certainTv.setTextColor(
                ContextColors.getColor(
                    this,
                    ColorResources2.ty_theme_color_b4_n2
                )
            )
        } else {
            val certainTv = mBottomView.findViewById<TextView>(IdResources3.select_certain_tv)
            certainTv.setTextColor(ContextColors.getColor(this, ColorResources2.ty_theme_color_m1))
            certainTv.setOnClickListener {
                saveDelay()
            }
        }

    }

    private fun saveDelay() {
        try {
            // Example: picker item 2 is "60" plus the suffix, splitting on the suffix leaves "60"
            // first, and toInt gives 60 for slot mModeIndex.
            mVM.setModeDelay(
                mModeIndex,
                mSelectTimeList[mBottomView.findViewById<LoopView>(IdResources3.select_loop_view).selectedItem].split(
                    resources.getString(StringResources2.home_security_mode_delay_seconds)
                )[0].toInt()
            )
        } catch (e: Throwable) {
            // Any throwable, from parsing or from setModeDelay, ends up as the network error
            // toast.
            showToast(StringResources2.network_error)
        }

    }

    fun observeViewModel() {
        mVM.alarmDelayData().observe(this, Observer {
            // The picker closes on each value delivered, including values from the first load.
            mBottomDialog.dismiss()
            val alarmDelayTv =
                findViewById<TextView>(IdResources3.mode_setting_alarm_delay_tv)
            alarmDelayTv.text =
                it.toString() + resources.getString(StringResources2.home_security_mode_delay_seconds)
        })

        mVM.armedDelayData().observe(this, Observer {
            mBottomDialog.dismiss()
            val armedDelayTv =
                findViewById<TextView>(IdResources3.mode_setting_armed_delay_tv)
            armedDelayTv.text =
                it.toString() + resources.getString(StringResources2.home_security_mode_delay_seconds)
        })

        mVM.toastData().observe(this, Observer {
            // Shows whatever message the view model posts.
            ToastUtil.showToast(this, it)
        })
    }


    fun initData() {
        mVM.loadModeSettings(mMode)
    }

    private fun showBottomDialog(second: String) {
        if (!mBottomDialog.isShowing) {
            // Stays 0, the "0" label, when the row text matches no label, for example before
            // settings have loaded.
            var index = 0
            mSelectTimeList.forEachIndexed { i, s ->
                if (second == s) {
                    index = i
                }
            }
            mBottomView.findViewById<LoopView>(IdResources3.select_loop_view)
                .setCurrentPosition(index)
            // The isShowing check keeps a second tap from resetting the position of an open
            // picker.
            mBottomDialog.show()
        }
    }

    private fun showProtectionDialog() {
        mDialog.setTitle(getString(StringResources2.hs_notice_when_armed_changing_title))
        mDialog.setCancelBtnText(getString(StringResources2.ty_cancel))
        mDialog.setConfirmBtnText(getString(StringResources2.hs_notice_when_armed_changing_confirm))
        // The device list layout inflated in initView becomes the dialog body.
        mDialog.setContentLayout(mProtectionDialogContent, 0)

        mDialog.setConfirmBtnClickListener {
            val delayCallback = securityArmAbilityUIService.getDelayCallback()
            // The delay callback takes precedence, and the mode callback is used only when no
            // delay callback is set.
            if (delayCallback != null) {
                delayCallback.onConfirm()
                return@setConfirmBtnClickListener
            }
            securityArmAbilityUIService.getModeCallback()?.onConfirm()
        }

        mDialog.show()
    }
}
