/*
 * Walks the user through reset steps in a paged view, then hands control to activation. When views
 * are built, it chooses one adapter: guide pages from the host activity's guide info in mode 604,
 * or step pages from the mode helper. Both adapters feed the same pager and step indicator. Moving
 * past the last page leads either to a Bluetooth check, with a tip dialog kept current by a state
 * receiver, resume and permission callbacks, or to an optional EZ/AP switch dialog. Either way it
 * ends in switchLinkMode, and the link mode is always read from the DeviceResetActivity host.
 */
package com.tuya.smart.activator.ui.body.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean as TyPidGuideInfoBean
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity
import com.tuya.smart.activator.ui.body.ui.contract.ResetDeviceContract
import com.tuya.smart.activator.ui.body.ui.dialog.SwitchActivatorWayDialog
import com.tuya.smart.activator.ui.body.util.viewutil.StepIndicator
import com.tuya.smart.activator.ui.kit.viewutil.CustomViewPager
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import unnamed.ActivatorConfig
import unnamed.ActivatorModeFactory
import unnamed.ActivatorModeHelper
import unnamed.ActivatorTracker
import unnamed.BlueScanManager
import unnamed.BluetoothPermissionHelper
import unnamed.BluetoothStateReceiver
import unnamed.BluetoothUtil
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import unnamed.GuidePagerAdapter
import unnamed.LayoutIds4
import unnamed.ResetDevicePresenter
import unnamed.StepAdapter
import unnamed.StepPagerAdapter
import unnamed.ViewIds5

class ResetDeviceStepModeFragment : HBaseFragment<ResetDevicePresenter>(), ResetDeviceContract.View {
    private lateinit var adapter: StepAdapter
    /**
     * Starts as EZ and is overwritten in onAttach with the host's mode; only setupStepMode reads
     * this cached value, while other paths call getLinkMode() afresh.
     */
    private var linkMode: Int = ConfigModeEnum.EZ.type
    private val linkModeConfig: ActivatorModeHelper = ActivatorModeFactory.Companion.getInstance()
    /**
     * Created on the first showBleTipDialog call, reused after that, and dismissed and cleared in
     * onDestroy.
     */
    private var bleTipDialog: DialogBleTip? = null
    /**
     * Non-null only once registerBluetoothReceiver has run; onDestroy uses that to decide whether
     * to unregister.
     */
    private var stateReceiver: BluetoothStateReceiver? = null

    companion object {
        fun newInstance(): ResetDeviceStepModeFragment {
            return ResetDeviceStepModeFragment()
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds4.activator_fragment_reset_device_step_container
    }

    override fun initViews(contentView: View) {
        super.initViews(contentView)
        // 604 uses the guide pages of the activity when it has them
        if (getLinkMode() == 604 && getGuideInfoBean() != null) {
            setupGuideMode()
        } else {
            setupStepMode()
        }
        // The null check keeps a second initViews call from registering a second receiver, which
        // is done only in BT mode.
        if (stateReceiver == null && getLinkMode() == ConfigModeEnum.BT.type) {
            registerBluetoothReceiver()
        }
    }

    fun setupGuideMode() {
        // Relies on the guide info being non-null, as initViews checks before calling this; with
        // null guide info the !! throws.
        adapter = GuidePagerAdapter(childFragmentManager, getGuideInfoBean()!!.guideInfo)
        setupPager(getGuideInfoBean()!!.guideInfo.size)
    }

    override fun createPresenter(): ResetDevicePresenter {
        return ResetDevicePresenter(requireContext(), this)
    }

    private fun setupPager(size: Int) {
        val viewPager = requireView().findViewById<CustomViewPager>(ViewIds5.mViewPager)
        viewPager.run {
            this.adapter = this@ResetDeviceStepModeFragment.adapter
            // With the limit equal to the page count, the pager keeps every page's fragment
            // instead of destroying the off-screen ones.
            offscreenPageLimit = size
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // Resumes video only on the selected page and pauses the rest; with three
                // fragments and position 1, fragment 1 resumes while 0 and 2 pause, then the
                // indicator follows.
                override fun onPageSelected(position: Int) {
                    var i = 0
                    for (item in this@ResetDeviceStepModeFragment.adapter.getFragments()) {
                        if (position == i) {
                            item.resumeVideo()
                        } else {
                            item.pauseVideo()
                        }
                        i++
                    }
                    requireView().findViewById<StepIndicator>(ViewIds5.mStepIndicator)
                        .setSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            setPagingEnabled(false)
        }
        // The indicator gets one mark per page, so its positions line up with the pager's.
        requireView().findViewById<StepIndicator>(ViewIds5.mStepIndicator).setCount(size)
    }

    fun getGuideInfoBean(): TyPidGuideInfoBean? {
        return getResetActivity()!!.getGuideInfo()
    }

    fun setupStepMode() {
        // Uses the mode cached in onAttach to fetch both the step list and its text.
        val list = linkModeConfig.getLinkModeSteps(linkMode)
        adapter = StepPagerAdapter(
            childFragmentManager,
            list,
            linkModeConfig.getLinkModeText(linkMode),
            linkMode
        )
        setupPager(list.size)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        linkMode = getLinkMode()
    }


    fun goNextPage() {
        val viewPager = requireView().findViewById<CustomViewPager>(ViewIds5.mViewPager)
        // Past the last index it finishes instead of advancing. With four fragments, currentItem 3
        // satisfies 3 >= 3 and goes to handleLastStep, while currentItem 2 moves to 3 without
        // animation.
        if (viewPager.currentItem >= adapter.getFragments().size - 1) {
            handleLastStep()
        } else {
            requireView().findViewById<CustomViewPager>(ViewIds5.mViewPager).setCurrentItem(
                requireView().findViewById<CustomViewPager>(ViewIds5.mViewPager).currentItem + 1,
                false
            )
        }
    }

    fun goPreviousPage() {
        val viewPager = requireView().findViewById<CustomViewPager>(ViewIds5.mViewPager)
        viewPager.run {
            // Steps back one page without animation; nothing here checks for the first page.
            setCurrentItem(currentItem - 1, false)
        }
    }


    fun registerBluetoothReceiver() {
        // Listens for adapter STATE_CHANGED broadcasts, and the receiver's LiveData is observed
        // with this fragment as owner. Each state change refreshes the tip dialog.
        stateReceiver = BluetoothStateReceiver()
        requireActivity().registerReceiver(
            stateReceiver,
            IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED")
        )
        stateReceiver?.getStateData()?.observe(this, Observer {
            updateBleTipDialog()
        })
    }

    fun isScanning(): Boolean {
        return BlueScanManager.getInstance().isScanning()
    }

    /**
     * Mode 604 ends the guide through ActivatorConfig and the tracker. Every other mode asks the
     * presenter to start activation, passing whether a BLE scan is running.
     */
    fun switchLinkMode(mode: Int = getLinkMode()) {
        if (mode == 604) {
            ActivatorConfig.finishGuide()
            ActivatorTracker.Companion.onGuideFinished()
        } else {
            presenter?.startActivate(mode, isScanning())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        bleTipDialog?.dismiss()
        bleTipDialog = null
        // Unregisters only when a receiver was registered, which happens in BT mode alone.
        stateReceiver?.let {
            requireActivity().unregisterReceiver(it)
        }
    }

    override fun onPause() {
        super.onPause()
        val currentStepFragment = getCurrentStepFragment()
        // Pauses the visible step's video while the fragment is not in the foreground.
        currentStepFragment?.pauseVideo()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 274 is handled, and only the first grant result is checked before
        // refreshing the dialog.
        if (requestCode == 274) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateBleTipDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes an open tip dialog so it reflects Bluetooth or permission changes made while
        // paused, then restarts the current step's video.
        updateBleTipDialog()
        val currentStepFragment = getCurrentStepFragment()
        currentStepFragment?.resumeVideo()
    }

    fun getCurrentStepFragment(): ResetDeviceStepFragment? {
        val list = adapter.getFragments()
        val currentPosition =
            requireView().findViewById<CustomViewPager>(ViewIds5.mViewPager).currentItem
        // Returns null when the pager position is outside the fragment list, for example when the
        // list is empty.
        if (currentPosition in 0 until list.size) {
            return list[currentPosition]
        }
        return null

    }

    /**
     * Acts only on a dialog that exists and is showing. It dismisses the dialog once permission is
     * granted and Bluetooth is on; otherwise it refreshes the shown state.
     */
    fun updateBleTipDialog() {
        bleTipDialog?.let {
            if (it.isShowing) {
                if (BluetoothPermissionHelper.isGranted(requireActivity())
                    && BluetoothUtil.isEnabled(requireActivity())
                ) {
                    it?.dismiss()
                } else {
                    bleTipDialog?.refreshState()
                }

            }
        }
    }

    private fun handleLastStep() {
        // BT mode needs both the permission and an enabled adapter before activating; if either is
        // missing, the tip dialog appears instead.
        if (getLinkMode() == ConfigModeEnum.BT.type) {
            if (BluetoothPermissionHelper.isGranted(requireActivity())
                && BluetoothUtil.isEnabled(requireActivity())
            ) {
                switchLinkMode()
            } else {
                showBleTipDialog()
            }
        } else {
            showSwitchModeDialog()
        }
    }

    fun showBleTipDialog() {
        if (bleTipDialog == null) {
            bleTipDialog = DialogBleTip(requireActivity(), this@ResetDeviceStepModeFragment)
        }

        bleTipDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
        // Refreshes even when the dialog was already showing, so a repeated call updates its
        // content.
        bleTipDialog?.refreshState()
    }

    fun showSwitchModeDialog() {
        // The choice dialog appears only when switching is enabled, the current mode is EZ or AP,
        // and the helper supports switching; every other case activates with the host's mode
        // directly.
        if (ActivatorConfig.isSwitchModeEnabled()) {
            val currentMode = getLinkMode()
            if ((currentMode == ConfigModeEnum.EZ.type || currentMode == ConfigModeEnum.AP.type) && linkModeConfig.isSwitchSupported()) {
                SwitchActivatorWayDialog.Builder(requireActivity()).setSelectClickListener(object : SwitchActivatorWayDialog.SelectClickListener {
                        override fun onSelect(dialog: Dialog, mode: ConfigModeEnum) {
                            // Activates with the chosen mode rather than the host's, then closes
                            // the dialog.
                            switchLinkMode(mode.type)
                            dialog.dismiss()
                        }
                    }).setApTitle(linkModeConfig.getModeTitle(ConfigModeEnum.AP.type))
                    .setApSubtitle(linkModeConfig.getModeSubtitle(ConfigModeEnum.AP.type))
                    .setEzTitle(linkModeConfig.getModeTitle(ConfigModeEnum.EZ.type))
                    .setEzSubtitle(linkModeConfig.getModeSubtitle(ConfigModeEnum.EZ.type)).build().show()
            } else {
                switchLinkMode()
            }
        } else {
            switchLinkMode()
        }
    }


    fun getResetActivity(): DeviceResetActivity? {
        // Returns null when detached; a host of another activity type makes the cast throw.
        return activity as DeviceResetActivity?
    }

    fun getLinkMode(): Int {
        // Works only while attached to a DeviceResetActivity; otherwise the !! throws.
        return getResetActivity()!!.getLinkMode2()
    }
}
