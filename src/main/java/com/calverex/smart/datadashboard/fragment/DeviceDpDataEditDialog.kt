/*
 * Shows a bottom sheet for editing one dashboard data card: it displays the card's display name
 * and device name, lets the user rename the card through an input dialog, and deletes it. Both
 * rename and delete are sent as actions to the activity-scoped DeviceDashBoardModel. newInstance
 * sets dataCard and the callback before the view is built, which matters because onViewCreated
 * reads them. The sheet opens fully expanded and closes itself when dragged down, while the Done
 * action calls dismiss. Either way, the callback's dismiss is reached once, from dismiss or from
 * onDestroy.
 */
package com.calverex.smart.datadashboard.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.datadashboard.model.DeviceDashBoardAction
import com.calverex.smart.datadashboard.model.DeviceDashBoardModel
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean
import com.calverex.smart.home.adv.databinding.DialogDeviceDpDataEditBinding
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean

/**
 * Edit data card
 */
class DeviceDpDataEditDialog : BottomSheetDialogFragment() {

    private var callback: DeviceDpDataEditDialogCallback? = null
    /**
     * Scoped to the host activity, so actions sent here go to the same model instance that other
     * fragments of that activity obtain.
     */
    private val viewModel: DeviceDashBoardModel by activityViewModels()

    companion object {
        fun newInstance(
            dp: DeviceDpDataCardBean,
            callback: DeviceDpDataEditDialogCallback? = null
        ): DeviceDpDataEditDialog {
            val dialog = DeviceDpDataEditDialog()
            // Assigned directly after construction rather than through arguments; bindListeners
            // reads it once the view is created.
            dialog.dataCard = dp
            dialog.setCallback(callback)
            return dialog
        }
    }


    /**
     * When null, the name and device labels stay empty and the rename and delete handlers send
     * nothing.
     */
    var dataCard: DeviceDpDataCardBean? = null

    private lateinit var binding: DialogDeviceDpDataEditBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDeviceDpDataEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Notifies the callback here as well as in dismiss; dismiss clears the callback first, so it is
     * reached only once.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.callback?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWindow()
        setupToolbar()
        bindListeners()
        view.setBackgroundColor(Color.TRANSPARENT)
        val bsd = (dialog as BottomSheetDialog)
        val behavior = bsd.behavior
        // Starting expanded with a peek height of zero means any collapse hides the sheet
        // entirely, which the callback below turns into a dismissal.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setPeekHeight(0)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED ||
                    newState == BottomSheetBehavior.STATE_HIDDEN
                ) {
                    // This path does not go through the overridden dismiss, so the callback is
                    // still set and is notified later from onDestroy.
                    dismissAllowingStateLoss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        L.i(
            "DeviceDpDataEditDialog",
            "forceEdge2Edge, so " + DeviceDpDataEditDialog::class.java.simpleName + " adapt pad."
        )
        val window = dialog?.window
        if (window != null) {
            val insetsController = window.decorView?.let {
                ViewCompat.getWindowInsetsController(
                    it
                )
            }
            if (insetsController != null) {
                // A light b1 colour asks for dark status-bar icons and a dark one for light icons,
                // keeping them readable over the sheet.
                val isLight = ThingTheme.isLightColor(ThingTheme.b1)
                L.i("DeviceDpDataEditDialog", "B1 isLight: " + isLight)
                insetsController.setAppearanceLightStatusBars(isLight)
            }
        }
    }

    private fun initWindow() {
        // Only applies when the fragment is shown as a dialog; otherwise the parent background,
        // window and sizing are left untouched.
        if (showsDialog) {
            (binding.rootLayout.parent as View).setBackgroundResource(R.drawable.choose_room_bg)
            binding.rootLayout.setBackgroundResource(R.drawable.choose_room_bg)
            val layoutParams = binding.rootLayout.layoutParams
            // Sheet height is the screen height less twice the status bar, e.g. 2400 − 2 × 80 =
            // 2240 px, so a strip stays visible above the sheet.
            layoutParams.height = ThingScreenUtils.getScreenHeight() - ThingBarUtils.getStatusBarHeight() * 2
            binding.rootLayout.layoutParams = layoutParams
            dialog?.window?.also { window ->
                window.setBackgroundDrawable(ColorDrawable())
                window.setWindowAnimations(R.style.dialogBottomAnimation)
                val attributes = window.attributes
                attributes?.also {
                    it.width = ViewGroup.LayoutParams.MATCH_PARENT
                    it.height = ThingScreenUtils.getScreenHeight() - ThingBarUtils.getStatusBarHeight() * 2
                    it.gravity = Gravity.BOTTOM
                }
                window.attributes = attributes
                window.statusBarColor = Color.TRANSPARENT
            }
        }
    }

    private fun bindListeners() {
        binding.aivName.title = getString(R.string.diyhome_device_dashboard_edit_name_title)
        binding.aivName.subtitle = dataCard?.displayName
        binding.tvDevname.text = dataCard?.deviceName
        binding.aivName.setOnClickListener {
            showEditNameDialog()
        }
        binding.tvDelete.setOnClickListener {
            dataCard?.also {
                // Only the card id is sent and the sheet stays open; what deletion does is left to
                // the model's handling of this action.
                viewModel.sendAction(DeviceDashBoardAction.DeleteDeviceChooseDpData(it.id))
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.addEndAction(
            ToolbarBean(
                ToolbarActionType.Text,
                getString(R.string.action_done),
                TextType.Bold
            ) {
                dismiss()
            }
        )
        binding.toolbar.setTitleText(getString(R.string.edit))
    }

    private fun showEditNameDialog() {
        FamilyDialogUtils.showInputDialog(
            requireContext(),
            getString(R.string.diyhome_device_dashboard_edit_name_dialog_title),
            "",
            getString(R.string.diyhome_device_dashboard_edit_name_placeHolder),
            binding.aivName.subtitle,
            object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(text: String): Boolean {
                    // Blank names are rejected with a toast and false is returned, so no edit
                    // action is sent.
                    if (TextUtils.isEmpty(text)) {
                        ToastUtil.showToast(
                            requireContext(),
                            R.string.diyhome_device_dashboard_edit_name_no_empty
                        )
                        return false
                    }
                    // The subtitle is not changed here; setDisplayName is the public way to
                    // refresh it with the new name.
                    dataCard?.also {
                        viewModel.sendAction(
                            DeviceDashBoardAction.EditDeviceChooseDpData(
                                it.id,
                                text
                            )
                        )
                    }
                    return true
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Captures and clears the callback before super.dismiss so onDestroy finds nothing to notify,
     * then notifies it after the dismissal is requested.
     */
    override fun dismiss() {
        val callback = this.callback
        this.callback = null
        super.dismiss()
        callback?.dismiss()
    }

    fun setCallback(callback: DeviceDpDataEditDialogCallback?) {
        this.callback = callback
    }

    /**
     * Needs the view to exist; calling it before onCreateView fails because binding is lateinit
     * and not yet initialised.
     */
    fun setDisplayName(displayName: String) {
        binding.aivName.subtitle = displayName
    }
}
