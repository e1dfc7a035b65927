/*
 * Shows and edits the enable and alarm delay times of one security mode, chosen by the intent
 * extra "DELAY_MODE". onCreate reads the mode and asks ModeDelayViewModel for its delays, builds
 * the toolbar and a bottom wheel-picker dialog, wires clicks, then observes the view model's
 * LiveData. Tapping a row records in selectedOption which delay is being edited and for which
 * mode, then opens the picker at the current value. Confirming writes the picked seconds, plus the
 * other unchanged delay, into viewModel.defaultDelay and sends it. When the system is neither
 * disarmed nor offline, the confirm button is disabled and a dialog offers to open the security
 * page.
 */
package com.tuya.smart.homearmed.protection.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.weigan.loopview.LoopView
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.viewmodel.ModeDelayViewModel
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.BottomDialog
import unnamed.DelayTimeProvider
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.utils.ToastUtil
import unnamed.ViewModelHelper

class ArmedModeDelayActivity : BaseActivity(), View.OnClickListener {

    override fun getPageName(): String = javaClass.simpleName
    private var mode = 0
    /**
     * Items of the wheel picker; the wheel's selectedItem is used as an index back into this same
     * list to read the picked seconds.
     */
    private val delayOptions: List<String> = DelayTimeProvider.getDelayTimes()

    /**
     * Created on first access, which is readModeFromIntent during onCreate.
     */
    private val viewModel: ModeDelayViewModel by lazy {
        ViewModelHelper.getViewModel(this, ModeDelayViewModel::class.java)
    }


    private lateinit var bottomView: View
    private lateinit var bottomDialog: BottomDialog

    // 1/2 pick the enable delay, 3/4 the alarm delay; the even values are used in the stay mode
    private var selectedOption = -1
    /**
     * Order matters: setupToolbar calls initBottomDialog, which assigns the lateinit bottomView
     * and bottomDialog that bindClickListeners then reads; running bindClickListeners first would
     * throw UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protection_activity_armed_mode_delay)
        readModeFromIntent()
        initToolbar()
        setupToolbar()
        bindClickListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        // On success a non-null bean is handed to the view model's saveDelayTime with the current
        // mode; a null payload only hides the loading indicator.
        viewModel.delayTimeResult.observe(this) { response ->
            response?.executeResponse(
                {
                    showLoading()
                },
                { _, message ->
                    displayMessage(message)
                },
                {
                    ProgressUtils.hideLoading()
                    it?.let {
                        viewModel.saveDelayTime(mode,it)
                    }
                }
            )
        }

        // On failure the picker dialog stays open and the message is toasted.
        viewModel.saveDelayResult.observe(this) { response ->
            response?.executeResponse(
                {
                    showLoading()
                },
                { _, message ->
                    displayMessage(message)
                },
                {
                    ProgressUtils.hideLoading()
                    // A new DelayTimeBean holding defaultDelay's two times goes back to the view
                    // model for this mode, rather than defaultDelay itself, before the picker
                    // closes.
                    viewModel.saveDelayTime(mode, DelayTimeBean().apply {
                        alarmDelayTime = viewModel.defaultDelay.alarmDelayTime
                        enableDelayTime = viewModel.defaultDelay.enableDelayTime
                    })

                    bottomDialog.dismiss()
                }
            )
        }

        // Both the staying and leaving observers fill the same two labels as the number followed
        // by "s", the text that showDelayPicker later compares with delayOptions entries.
        viewModel.stayingDelayTime.observe(this, Observer {
            findViewById<TextView>(R.id.mode_setting_armed_delay_tv).text =
                "${it?.enableDelayTime.toString()}s"
            findViewById<TextView>(R.id.mode_setting_alarm_delay_tv).text =
                "${it?.alarmDelayTime.toString()}s"
            ProgressUtils.hideLoading()
        })

        viewModel.leavingDelayTime.observe(this, Observer {
            findViewById<TextView>(R.id.mode_setting_armed_delay_tv).text =
                "${it?.enableDelayTime.toString()}s"
            findViewById<TextView>(R.id.mode_setting_alarm_delay_tv).text =
                "${it?.alarmDelayTime.toString()}s"
            ProgressUtils.hideLoading()
        })


    }

    private fun readModeFromIntent() {
        // A missing extra yields mode 0, which gets the generic title and, like mode 2, the odd
        // selectedOption values and the leaving delays.
        mode = intent.extras?.getInt("DELAY_MODE") ?: 0
        viewModel.requestDelayByMode(mode.toString())
    }

    private fun setupToolbar() {
        setDisplayHomeAsUpEnabled()
        when (mode) {
            1 -> setTitle(getString(R.string.home_security_mode_stay))
            2 -> setTitle(getString(R.string.home_security_mode_away))
            else -> setTitle(getString(R.string.hs_security_modes))
        }
        initBottomDialog()
        // Only in the disarmed or offline state is the confirm button enabled; otherwise it is
        // greyed, disabled so taps don't confirm, and the armed-change dialog opens right away.
        if (viewModel.isDisarmedOrOffline()) {
            bottomView.findViewById<TextView>(R.id.select_certain_tv).run {
                setTextColor(ThingTheme.getColor(this@ArmedModeDelayActivity, R.color.ty_theme_color_m1))
                isEnabled = true
            }
        } else {
            bottomView.findViewById<TextView>(R.id.select_certain_tv).run {
                setTextColor(
                    ThingTheme.getColor(
                        this@ArmedModeDelayActivity,
                        R.color.ty_theme_color_b4_n4
                    )
                )
                isEnabled = false
            }
            showArmedChangeDialog()
        }
    }

    private fun bindClickListeners() {
        findViewById<RelativeLayout>(R.id.mode_setting_alarm_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mode_setting_disarmed_rl).setOnClickListener(this)

        // These listeners are set in every state; in the armed case confirmation is blocked only
        // by isEnabled = false from setupToolbar.
        bottomView.findViewById<TextView>(R.id.select_certain_tv).setOnClickListener(this)
        bottomView.findViewById<TextView>(R.id.select_cancle_tv).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        ViewTrackerAgent.onClick(view)
        when (view?.id) {
            R.id.mode_setting_alarm_rl -> {
                // Stay mode (1) edits stayingDelayTime, any other mode edits leavingDelayTime.
                selectedOption = if (mode == 1) {
                    4
                } else {
                    3
                }
                // The label's current text lets the picker open at the value already shown.
                showDelayPicker(findViewById<TextView>(R.id.mode_setting_alarm_delay_tv).text.toString())
            }

            R.id.mode_setting_disarmed_rl -> {
                selectedOption = if (mode == 1) {
                    2
                } else {
                    1
                }
                showDelayPicker(findViewById<TextView>(R.id.mode_setting_armed_delay_tv).text.toString())
            }

            R.id.select_cancle_tv -> {
                if (bottomDialog.isShowing) {
                    bottomDialog.dismiss()
                }
            }

            R.id.select_certain_tv -> confirmSelection()
        }
    }

    private fun initBottomDialog() {
        val context = this
        bottomView = View.inflate(context, R.layout.protection_layout_select_delaydate, null)
        val loopView = bottomView.findViewById<LoopView>(R.id.select_loop_view)
        loopView.setItems(delayOptions)
        loopView.setCenterTextColor(ThingTheme.getColor(context, R.color.ty_theme_color_b4_n1))
        loopView.setOuterTextColor(ThingTheme.getColor(context, R.color.ty_theme_color_b4_n3))
        loopView.setTextSize(18f)
        loopView.refresh()

        bottomDialog = BottomDialog(context).apply {
            // Back presses and outside taps don't close it, so the dialog closes only through the
            // cancel button or a successful save.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(bottomView)
        }

        bottomView.findViewById<TextView>(R.id.select_cancle_tv).setOnClickListener(this)
        if (viewModel.isDisarmedOrOffline()) {
            bottomView.findViewById<TextView>(R.id.select_certain_tv).run {
                setTextColor(
                    ThingTheme.getColor(
                        context,
                        R.color.ty_theme_color_m1
                    )
                )
                setOnClickListener(this@ArmedModeDelayActivity)
            }
        } else {
            bottomView.findViewById<TextView>(R.id.select_certain_tv)
                .setTextColor(ThingTheme.getColor(context, R.color.ty_theme_color_b4_n4))
        }
    }

    private fun showDelayPicker(cur: String) {
        // Taps are ignored while the dialog is open. The loop keeps the last entry equal to the
        // label, so a label "30s" matching the entry at position 4 gives index 4; with no match,
        // such as before the delays load, the wheel starts at 0.
        if (bottomDialog.isShowing.not()) {
            var index = 0
            delayOptions.forEachIndexed { position, s: String ->
                if (cur == s) {
                    index = position
                }
            }
            bottomView.findViewById<LoopView>(R.id.select_loop_view).setCurrentPosition(index)
            bottomDialog.show()
        }
    }

    private fun confirmSelection() {
        ProgressUtils.showLoading(this)
        // Each case passes the delay that stays unchanged, taken from the matching LiveData (0
        // when it hasn't loaded), and the picked value fills the other field. Any other value,
        // including the initial -1, sends no request.
        when (selectedOption) {
            1 -> saveDelayTime(viewModel.leavingDelayTime.value?.alarmDelayTime ?: 0, false)
            2 -> saveDelayTime(viewModel.stayingDelayTime.value?.alarmDelayTime ?: 0, false)
            3 -> saveDelayTime(viewModel.leavingDelayTime.value?.enableDelayTime ?: 0, true)
            4 -> saveDelayTime(viewModel.stayingDelayTime.value?.enableDelayTime ?: 0, true)
        }
    }

    /**
     * With alarmDelay true, time is kept as enableDelayTime and the picked entry becomes
     * alarmDelayTime; with false it is the reverse. The entry is parsed from the text before its
     * first "s", so "45s" becomes 45, and a prefix that is not an integer throws
     * NumberFormatException. defaultDelay is changed in place, then sent.
     */
    private fun saveDelayTime(time: Int, alarmDelay: Boolean) {
        if (alarmDelay) {
            viewModel.defaultDelay.apply {
                mode = this@ArmedModeDelayActivity.mode.toString()
                enableDelayTime = time
                val selectedDelay = delayOptions[bottomView.findViewById<LoopView>(R.id.select_loop_view).selectedItem]
                alarmDelayTime = selectedDelay.split("s")[0].toInt()
            }
        } else {
            viewModel.defaultDelay.apply {
                mode = this@ArmedModeDelayActivity.mode.toString()
                enableDelayTime = delayOptions[bottomView.findViewById<LoopView>(R.id.select_loop_view).selectedItem].split("s")[0].toInt()
                alarmDelayTime = time
            }
        }
        viewModel.requestSaveDelay(viewModel.defaultDelay)
    }

    /**
     * Hiding the loading indicator here ends any indicator started by confirmSelection or by a
     * response's loading state.
     */
    private fun displayMessage(msg: String?) {
        ProgressUtils.hideLoading()
        ToastUtil.showToast(this, msg)
    }

    override fun showLoading() {
        ProgressUtils.showLoading(this)
    }

    /**
     * Confirm opens the route "ty_home_security_page"; cancel does nothing beyond returning true,
     * as confirm also does.
     */
    private fun showArmedChangeDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(R.string.hs_notice_when_armed_changing_title),
            getString(R.string.hs_notice_when_armed_changing_desc),
            getString(R.string.hs_notice_when_armed_changing_confirm),
            getString(R.string.ty_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any): Boolean {
                    UrlRouter.execute(
                        UrlRouter.makeBuilder(
                            this@ArmedModeDelayActivity,
                            "ty_home_security_page"
                        )
                    )
                    return true
                }

                override fun onCancel(o: Any): Boolean {
                    return true
                }
            }
        )
    }

    companion object
}
