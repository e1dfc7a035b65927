/*
 * Shows the device-reset step of the activator flow as a full page: a GIF of the reset action, an
 * instruction text, a confirm checkbox that gates the Next button, and links to a step-by-step
 * page, a help URL or a video. readArguments fills the guide text, GIF URL and feature flags
 * either from the host activity's guide info or from the mode helper for the current link mode.
 * initViews reads those fields, so it relies on readArguments having run first. Next either checks
 * Bluetooth permission and adapter state (BT mode), offers an AP/EZ choice, or hands the chosen
 * mode to the presenter. In guide mode it advances the guide instead. A Bluetooth tip dialog is
 * kept in step with permission results, resumes and adapter state broadcasts.
 */
package com.tuya.smart.activator.ui.body.ui.fragment

import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.tuya.smart.activator.guide.api.bean.TyPidGuideConfigBean
import com.tuya.smart.activator.ui.body.ui.activity.ConfigPlayVideoActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity
import com.tuya.smart.activator.ui.body.ui.contract.ResetDeviceContract
import com.tuya.smart.activator.ui.body.ui.dialog.SwitchActivatorWayDialog
import com.tuya.smart.activator.ui.body.util.viewutil.GifPlayView
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import com.calverex.smart.uispecs.component.CheckBoxWithAnim
import unnamed.ActivatorConfig
import unnamed.ActivatorModeFactory
import unnamed.ActivatorModeHelper
import unnamed.ActivatorStrings
import unnamed.ActivatorTracker
import unnamed.BlueScanManager
import unnamed.BluetoothPermissionHelper
import unnamed.BluetoothStateReceiver
import unnamed.BluetoothUtil
import unnamed.ColorRes6
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.stencil.utils.PadUtil
import unnamed.GifLoader
import unnamed.LayoutIds4
import unnamed.ResetDevicePresenter
import unnamed.ScreenUtils2
import unnamed.ViewIds5
import unnamed.ViewUtils3
import unnamed.WebNavigator

/**
 * Full-page reset screen that the reset activity hosts; it reads the link mode and guide info from
 * that activity and reports through the presenter.
 */
class ResetDeviceFullPageModeFragment  : HBaseFragment<ResetDevicePresenter>(), ResetDeviceContract.View {

    override fun getLayoutId(): Int = LayoutIds4.activator_fragment_reset_device_full

    /**
     * Decides whether tapping the switch-step text opens the step page or the help URL; it stays
     * false in guide mode.
     */
    private var hasStepGuide = false
    /**
     * When false, the video icon is hidden.
     */
    private var hasVideo = false
    private var guideUrl = ""
    private var guideContent = ""
    /**
     * Non-null only after registration in BT mode; it both prevents a second registration and is
     * what onDestroy unregisters.
     */
    private var bluetoothReceiver: BluetoothStateReceiver? = null
    private val modeHelper: ActivatorModeHelper = ActivatorModeFactory.instance.getModeHelper()
    /**
     * Created lazily on the first blocked Next in BT mode and dropped when the view is destroyed.
     */
    private var bleTipDialog: DialogBleTip? = null

    /**
     * Guide info takes priority over the link mode; with neither present the fields keep their
     * empty or false defaults.
     */
    override fun readArguments(args: Bundle?) {
        super.readArguments(args)
        val linkMode = resetActivity()?.getLinkMode2()
        val guideInfo = resetActivity()?.getGuideInfo()
        guideInfo?.let {
            // Only the first guide entry is read.
            val guide = it.getGuideInfo().get(0) as TyPidGuideConfigBean
            requireView().findViewById<TextView>(ViewIds5.tvTitle).text = guide.title
            guideContent = guide.content
            guideUrl = guide.url

            // Guide mode: no confirm checkbox or step area, next is enabled directly
            requireView().findViewById<LinearLayout>(ViewIds5.llCheckBox).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(ViewIds5.tvNext).isEnabled = true
            requireView().findViewById<ConstraintLayout>(ViewIds5.cl_step).visibility = View.INVISIBLE
        } ?: run {
            linkMode?.let { mode ->
                guideContent = modeHelper.getResetContent(mode)
                guideUrl = modeHelper.getResetGifUrl(mode)
                hasStepGuide = modeHelper.getStepGuides(mode).isNotEmpty()
                hasVideo = modeHelper.getVideoUrl(mode).isNotEmpty()
            }
        }
    }

    override fun initViews(contentView: View) {
        super.initViews(contentView)
        // The instruction text is added in code under the step area with an 8 dp top gap rather
        // than coming from the layout.
        context?.let {
            val llStep = requireView().findViewById<LinearLayout>(ViewIds5.llStep)
            val contentTextView = AppCompatTextView(requireContext())
            contentTextView.textSize = 14f
            contentTextView.text = guideContent
            ViewUtils3.setTextColorRes(contentTextView, ColorRes6.ty_theme_color_b3_n2)
            contentTextView.setLineSpacing(6f, 1.0f)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = ViewUtils3.dpToPx(8, requireContext())
            llStep.addView(contentTextView, layoutParams)
        }

        // GIF width is the screen width minus a 70 dp margin.
        val screenWidth = ScreenUtils2.getScreenWidth()
        var pictureWidth = screenWidth
        val margin = ScreenUtils2.dpToPx(70f)

        // On a pad the base width scales the longer screen side by 375/1024. For example, 2048
        // gives 2048*375/1024 = 750 px before the margin is taken off. Multiplying before dividing
        // keeps integer precision.
        if (PadUtil.isPad()) {
            pictureWidth = Math.max(ScreenUtils2.getScreenWidth(), ScreenUtils2.getScreenHeight()) * 375 / 1024
        }

        GifLoader.instance.load(requireView().findViewById<GifPlayView>(ViewIds5.gifPlayView), guideUrl, pictureWidth - margin)

        if (!hasVideo) requireView().findViewById<ImageView>(ViewIds5.ivVideo).visibility = View.GONE
        // Without step guides the link text switches to a help label, matching the click handler
        // below that then opens the help URL.
        if (!hasStepGuide) requireView().findViewById<TextView>(ViewIds5.tvSwitchStep).text = getString(ActivatorStrings.ty_activator_reset_device_help)
        requireView().findViewById<TextView>(ViewIds5.tvConfirmDesc).text = modeHelper.getConfirmDesc(currentLinkMode())


        requireView().findViewById<TextView>(ViewIds5.tvSwitchStep).setOnClickListener {
            if (hasStepGuide) showStepMode()
            else openUrl(modeHelper.getHelpUrl(currentLinkMode()))
        }

        requireView().findViewById<ImageView>(ViewIds5.ivSwitchStep).setOnClickListener {
            showStepMode()
        }

        requireView().findViewById<CheckBoxWithAnim>(ViewIds5.checkbox).setOnCheckedChangeListener(object : CheckBoxWithAnim.OnCheckedChangeListener {
            override fun onCheckedChanged(view: CheckBoxWithAnim?, isChecked: Boolean) {
                updateNextButton()
            }
        })
        // Tapping anywhere on the confirm row toggles the checkbox with animation, then
        // re-evaluates Next.
        requireView().findViewById<LinearLayout>(ViewIds5.llConfirm).setOnClickListener {
            val checkBox = requireView().findViewById<CheckBoxWithAnim>(ViewIds5.checkbox)
            checkBox.setChecked(!checkBox.isChecked, true)
            updateNextButton()
        }

        requireView().findViewById<ImageView>(ViewIds5.ivVideo).setOnClickListener {
            // The GIF view is passed as the shared-transition source, so the video appears to grow
            // out of it.
            ConfigPlayVideoActivity.startWithShareTransition(activity, modeHelper.getVideoUrl(resetActivity()!!.getLinkMode2()), requireView().findViewById<GifPlayView>(ViewIds5.gifPlayView))
        }

        requireView().findViewById<TextView>(ViewIds5.tvNext).setOnClickListener {
            onNextClicked()
        }

        // Runs after the listeners are set so it can hide the confirm row and enable Next without
        // a tick.
        updateConfirmLayout()
        // Does nothing outside BT mode.
        registerBluetoothReceiver()
    }

    override fun onDestroyView() {
        // Dismissing here keeps the dialog's window from outliving the fragment's view.
        bleTipDialog?.dismiss()
        bleTipDialog = null
        super.onDestroyView()
    }

    /**
     * Next is enabled exactly when the checkbox is ticked.
     */
    private fun updateNextButton() {
        val button = requireView().findViewById<TextView>(ViewIds5.tvNext)
        val checkbox = requireView().findViewById<CheckBoxWithAnim>(ViewIds5.checkbox)
        button.isEnabled = checkbox.isChecked
    }

    /**
     * The confirm step is skipped only when the feature is on, the mode is EZ or AP, and the
     * helper marks confirmation optional.
     */
    private fun updateConfirmLayout() {
        if (ActivatorConfig.instance.isConfirmSkipEnabled()) {
            val linkMode = currentLinkMode()
            if ((linkMode == ConfigModeEnum.EZ.type || linkMode == ConfigModeEnum.AP.type) && modeHelper.isConfirmOptional()) {
                requireView().findViewById<LinearLayout>(ViewIds5.llConfirm).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(ViewIds5.tvNext).isEnabled = true
            }
        }
    }

    /**
     * Builds the dialog at most once, shows it if hidden, and refreshes its content on every call.
     */
    private fun showBleTip() {
        if (bleTipDialog == null) {
            bleTipDialog = DialogBleTip(requireActivity(), this)
        }
        if (bleTipDialog != null && !bleTipDialog!!.isShowing) {
            bleTipDialog!!.show()
        }
        bleTipDialog!!.refresh()
    }

    /**
     * Acts only on a showing dialog: once both permission and adapter are on it dismisses,
     * otherwise it refreshes to show what is still missing.
     */
    private fun updateBleTip() {
        if (bleTipDialog != null && bleTipDialog!!.isShowing) {
            if (BluetoothPermissionHelper.hasBlePermission(requireActivity()) && BluetoothUtil.isBluetoothEnabled(requireActivity())) {
                bleTipDialog!!.dismiss()
            } else {
                bleTipDialog!!.refresh()
            }
        }
    }

    /**
     * In BT mode Next is blocked until Bluetooth permission is held and the adapter is on. Other
     * modes go through the switch-way check.
     */
    private fun onNextClicked() {
        if (currentLinkMode() == ConfigModeEnum.BT.type) {
            if (!BluetoothPermissionHelper.hasBlePermission(requireActivity())
                || !BluetoothUtil.isBluetoothEnabled(requireActivity())
            ) {
                showBleTip()
                return
            }
            goNext()
        } else showSwitchWayDialog()
    }

    /**
     * Registered on the activity for adapter state broadcasts. The observer is tied to this
     * fragment's lifecycle, and every state change re-runs updateBleTip.
     */
    private fun registerBluetoothReceiver() {
        if (bluetoothReceiver == null && currentLinkMode() == ConfigModeEnum.BT.type) {
            val receiver = BluetoothStateReceiver()
            requireActivity().registerReceiver(
                receiver,
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            )
            receiver.getStateData().observe(this, object : Observer<Int?> {
                override fun onChanged(state: Int?) {
                    updateBleTip()
                }
            })
            bluetoothReceiver = receiver
        }
    }

    /**
     * The mode defaults to the current one but can come from the switch-way dialog. In guide mode
     * the guide is advanced and tracked and the presenter is not called.
     */
    private fun goNext(linkMode: Int = currentLinkMode()) {
        if (resetActivity()?.getGuideInfo() != null) {
            ActivatorConfig.instance.onGuideNext()
            ActivatorTracker.instance.trackNext()
            return
        }
        // The presenter also learns whether BLE scan permission is already held.
        presenter?.startConfig(linkMode, isBlueScanReady())
    }

    private fun isBlueScanReady(): Boolean {
        return BlueScanManager.getInstance().hasScanPermission()
    }

    /**
     * Throws a NullPointerException if the fragment has no activity or the activity has no link
     * mode.
     */
    private fun currentLinkMode() = resetActivity()?.getLinkMode2()!!

    /**
     * A hidden confirm row, as set by updateConfirmLayout, means the user picks AP or EZ here, and
     * that mode's type replaces the current one. A visible row continues with the current mode.
     */
    private fun showSwitchWayDialog() {
        val confirm = requireView().findViewById<LinearLayout>(ViewIds5.llConfirm)
        if (confirm.visibility != View.VISIBLE) {
            SwitchActivatorWayDialog.Builder(requireActivity()).setSelectClickListener(object : SwitchActivatorWayDialog.SelectClickListener {
                override fun onSelect(dialog: Dialog, mode: ConfigModeEnum) {
                    goNext(mode.type)
                    dialog.dismiss()
                }
            })
                .setApTitle(modeHelper.getModeName(ConfigModeEnum.AP.type))
                .setApDesc(modeHelper.getModeDesc(ConfigModeEnum.AP.type))
                .setEzTitle(modeHelper.getModeName(ConfigModeEnum.EZ.type))
                .setEzDesc(modeHelper.getModeDesc(ConfigModeEnum.EZ.type))
                .build().show()
        } else goNext()
    }

    /**
     * A null activity gives null, but an activity of another type throws ClassCastException.
     */
    private fun resetActivity() = activity as DeviceResetActivity?

    private fun showStepMode() {
        resetActivity()?.showStepModeFragment()
    }

    private fun openUrl(url: String) {
        activity?.let { WebNavigator.open(activity, url, "") }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a granted first result for request 274 re-checks the tip.
        if (requestCode == 274 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            updateBleTip()
        }
    }

    override fun createPresenter(): ResetDevicePresenter? {
        return ResetDevicePresenter(requireContext(), this)
    }

    /**
     * Rechecks on each resume, so returning from system settings with Bluetooth now enabled
     * dismisses the tip.
     */
    override fun onResume() {
        super.onResume()
        updateBleTip()
    }

    /**
     * Unregisters from the same activity the receiver was registered on.
     */
    override fun onDestroy() {
        super.onDestroy()
        bluetoothReceiver?.let {
            requireActivity().unregisterReceiver(it)
        }
    }

    companion object {
        /**
         * Takes no arguments; all inputs come from the host activity.
         */
        fun newInstance(): ResetDeviceFullPageModeFragment {
            return ResetDeviceFullPageModeFragment()
        }
    }
}
