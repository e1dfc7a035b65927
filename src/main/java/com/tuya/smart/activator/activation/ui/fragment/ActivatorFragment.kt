/*
 * Runs a screen that activates a batch of devices over Wi-Fi and shows each device's progress in a
 * grid. The activity-scoped view model supplies the SSID, password and device list. The fragment
 * sorts the devices, sets each one to LOADING, builds the adapter and starts activation. It then
 * watches the result, password-error and BLE-state streams to update the beans and the title. The
 * beans in activators are changed in place and shared with the adapter, so each state change is
 * followed by notifyDataSetChanged. A password error leads to InputWifiActivity, and its result
 * retries the devices that have not completed.
 */
package com.tuya.smart.activator.activation.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.activation.ui.data.bean.ActivatorBean
import com.tuya.smart.activator.activation.ui.data.bean.ActivatorStateEnum
import com.tuya.smart.activator.activation.ui.data.bean.CheckEnum
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.ActivatorAdapter
import unnamed.ActivatorConfig
import com.calverex.smart.activator.activation.ui.ActivatorConnectCloudManager
import unnamed.ActivatorViewModel
import unnamed.ActivatorViewModelFactory
import com.calverex.stencil.utils.ActivityUtils
import unnamed.AnimRes
import unnamed.ConnectivityChecker
import com.calverex.stencil.utils.PadUtil
import unnamed.DimenRes
import unnamed.LayoutModifier
import unnamed.LayoutRes
import com.calverex.smart.android.base.utils.PreferencesUtil
import unnamed.StringRes
import unnamed.ViewIds
import java.util.concurrent.atomic.AtomicBoolean

class ActivatorFragment : Fragment() {

    /**
     * Scoped to the host activity, so it outlives this fragment's view. The first access happens
     * in onCreate through register and needs the fragment to be attached.
     */
    private val viewModel: ActivatorViewModel by lazy {
        ViewModelProvider(requireActivity(), ActivatorViewModelFactory()).get(ActivatorViewModel::class.java)
    }
    private var adapter: ActivatorAdapter? = null
    /**
     * The current batch, empty until list data arrives. Until then, stopping, failing and
     * refreshing the title find no devices to act on.
     */
    private var activators: List<ActivatorBean> = ArrayList()
    private var dialog: Dialog? = null
    /**
     * Set when a result arrives as null, which this fragment treats as success. onStopClicked
     * reads it to notify the cloud response.
     */
    private var successFlag = AtomicBoolean(false)
    /**
     * The credentials last passed to startActivation. They are saved to preferences only after a
     * success.
     */
    private var wifiName = ""
    private var wifiPassword = ""
    private var totalCount = 0

    companion object {
        @JvmStatic
        fun newInstance(): ActivatorFragment = ActivatorFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On large screens, the view returned by LayoutModifier.modify is used instead of the
        // inflated one, after top padding is added.
        val view = inflater.inflate(LayoutRes.config_fragment_activator, container, false)
        return if (PadUtil.isLargeScreen()) {
            val res = resources
            view.setPadding(0, res.getDimensionPixelSize(DimenRes.dp_16), 0, 0)
            val layoutModifier = LayoutModifier(0)
            layoutModifier.modify(requireContext(), view)
        } else {
            view
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(ViewIds.tvRight).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onStopClicked()
        }
        // Each emission resets the grid. The Triple holds (ssid, password, devices), and the
        // sorted list is both shown and sent to activation.
        viewModel.getActivatorListData().observe(viewLifecycleOwner, Observer<Triple<String, String, List<ActivatorBean>>> {
            val activators = sortByOnlineState(it.third)
            setupDeviceList(activators)
            startActivation(it.first, it.second, activators)
            refreshTitle()
        })

        // A null value sets successFlag and stores the credentials. Any value redraws the grid and
        // the title from the current bean states.
        viewModel.getActivateResultData().observe(viewLifecycleOwner, Observer<String?> {
            if (it == null) {
                successFlag.set(true)
                saveWifiPassword()
            }
            adapter?.notifyDataSetChanged();
            refreshTitle()
        })

        // A password error turns every device still LOADING into FAIL before offering to re-enter
        // the password.
        viewModel.getPasswordErrorData().observe(viewLifecycleOwner, Observer<Int>() {
            markActivationFailed()
            showWifiPasswordErrorDialog()
            refreshTitle()
        })

        // Only true, a disconnect, fails the pending devices. false is logged and ignored.
        viewModel.getBleStateData().observe(viewLifecycleOwner, Observer<Boolean> { bleDisconnect ->
            L.i("ActivatorViewModel", "bleStateChange =  $bleDisconnect")
            if (bleDisconnect) {
                markActivationFailed()
                refreshTitle()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroyView.
        viewModel.register(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.unregister(requireContext())
        // Leaving the view stops activation and marks any device still LOADING as failed.
        markActivationFailed()
    }

    /**
     * With no device LOADING, the screen closes at once; otherwise the user must confirm first.
     * The cloud response is notified whenever successFlag is set, whichever branch ran and even
     * while the dialog is open.
     */
    fun onStopClicked() {
        if (activators.filter { it.activatorState == ActivatorStateEnum.LOADING }.isEmpty()) {
            markActivationFailed()
            ActivityUtils.finishActivity(activity, 4)
        } else {
            showStopConfirmDialog()
        }
        if (successFlag.get()) {
            val response = ActivatorConnectCloudManager.response
            response?.onSuccess()
        }
    }

    private fun showStopConfirmDialog() {
        FamilyDialogUtils.showDialogForActivity(
            activity,
            getString(StringRes.ty_activator_stop_tip),
            null,
            getString(StringRes.ty_activator_continue),
            getString(StringRes.ty_activator_cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    markActivationFailed()
                    ActivityUtils.finishActivity(activity, 4)
                }

                override fun onCancelClick() {
                }
            }
        ).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2 matches openWifiInput. A result without data is ignored, and a missing
        // extra becomes an empty string.
        if (requestCode == 2 && data != null) {
            wifiName = data.getStringExtra("ssid") ?: ""
            wifiPassword = data.getStringExtra("psw") ?: ""
            retryActivation(wifiName, wifiPassword, activators)
        }
    }

    private fun saveWifiPassword() {
        // The entry is keyed by a fixed prefix plus the SSID, so each network has its own saved
        // password. Nothing is stored if either value is empty.
        if (!TextUtils.isEmpty(wifiPassword) && !TextUtils.isEmpty(wifiName)) {
            PreferencesUtil.set("TY_WIFI_PASSWD" + wifiName, wifiPassword)
        }
    }

    private fun showWifiPasswordErrorDialog() {
        // Several password errors can arrive close together; this keeps only one dialog on screen.
        if (dialog?.isShowing == true) {
            return
        }

        dialog = FamilyDialogUtils.showConfirmCancelDialog(
            activity,
            getString(StringRes.ty_activator_wifi_pwd_error_dialog_tip),
            null,
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {
                    // Clearing the field lets the next password error open a new dialog.
                    dialog = null
                }

                override fun onConfirmClick() {
                    dialog = null
                    openWifiInput()
                }

            },
        )
        dialog?.show()
    }

    private fun retryActivation(name: String, password: String, list: List<ActivatorBean>) {
        // COMPLETE devices are left out. For example, 5 devices with 2 COMPLETE, 1 FAIL and 2
        // LOADING give a retry list of 3, all reset to LOADING.
        val retryList = list.filter {
            it.activatorState == ActivatorStateEnum.LOADING || it.activatorState == ActivatorStateEnum.FAIL
        }
        for (activator in retryList) {
            activator.activatorState = ActivatorStateEnum.LOADING
        }
        adapter?.notifyDataSetChanged();
        startActivation(name, password, retryList)
    }

    // devices reported as online come first
    private fun sortByOnlineState(list: List<ActivatorBean>): List<ActivatorBean> {
        // Under a descending order, true sorts before false. A bean with no deviceBean counts as
        // offline. sortedWith is stable, so devices with equal status keep their original order.
        return list.sortedWith(compareByDescending {
            if (it.deviceBean == null) false else viewModel.isOnline(it.deviceBean!!)
        })
    }

    private fun setupDeviceList(list: List<ActivatorBean>) {
        // An empty list leaves the previous activators and adapter in place.
        if (list.isEmpty()) {
            return
        }
        activators = list.sortedWith(compareByDescending {
            if (it.deviceBean == null) false else viewModel.isOnline(it.deviceBean!!)
        })
        for (bean in activators) {
            bean.checkState = CheckEnum.NONE
            bean.activatorState = ActivatorStateEnum.LOADING
        }
        totalCount = activators.size
        // The grid has at most 3 columns: 1 device gives 1 column, 2 devices give 2 and 5 devices
        // give 3.
        val column = if (totalCount >= 3) 3 else totalCount
        adapter = ActivatorAdapter(requireContext(), activators, true)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerview).apply {
            layoutManager = GridLayoutManager(this@ActivatorFragment.context, column)
            adapter = this@ActivatorFragment.adapter
        }
    }

    private fun startActivation(name: String, password: String, list: List<ActivatorBean>) {
        wifiName = name
        wifiPassword = password
        // If the config is unavailable or there is no connectivity, the beans in activators are
        // failed instead of started, not just those in list.
        if (ActivatorConfig.instance.isAvailable() && ConnectivityChecker.isConnected()) {
            viewModel.startActivator(name, password, list)
            refreshTitle()
        } else {
            markActivationFailed()
        }
    }

    private fun openWifiInput() {
        val intent = Intent(context, InputWifiActivity::class.java)
        intent.putExtra("support 5G", false)
        startActivityForResult(intent, 2)
        activity?.overridePendingTransition(AnimRes.slide_bottom_to_top, AnimRes.slide_none_medium_time)
    }

    private fun markActivationFailed() {
        // Stopping covers the whole batch, but only LOADING beans become FAIL, so COMPLETE results
        // are kept.
        viewModel.stopActivator(activators)
        for (activator in activators.filter { it.activatorState == ActivatorStateEnum.LOADING }) {
            activator.activatorState = ActivatorStateEnum.FAIL
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * The title is built from totalCount and the number of COMPLETE beans; for example, 4 devices
     * with 1 complete pass 4 and 1. The right button reads complete once no bean is LOADING, and
     * stop otherwise.
     */
    private fun refreshTitle() {
        val success = activators.filter {
            it.activatorState == ActivatorStateEnum.COMPLETE
        }.size
        val tvTitle = requireView().findViewById<TextView>(ViewIds.tvTitle)
        tvTitle.text = getString(StringRes.ty_activator_wifichannel_activation, totalCount, success)
        val unCompleteList = activators.filter {
            it.activatorState == ActivatorStateEnum.LOADING
        }
        val tvRight = requireView().findViewById<TextView>(ViewIds.tvRight)
        if (unCompleteList.isEmpty()) {
            tvRight.text = getString(StringRes.ty_activator_complete)
        } else {
            tvRight.text = getString(StringRes.ty_activator_stop)
        }
    }

}
