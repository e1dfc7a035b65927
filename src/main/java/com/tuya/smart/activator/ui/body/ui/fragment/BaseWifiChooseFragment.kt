/*
 * Abstract base for a Wi-Fi choosing step: it shows the current SSID and its saved password in a
 * compound view, and the confirm button is enabled only while the SSID is non-empty. If Wi-Fi is
 * off it prompts the user to enable it. Subclasses supply startConnect and onWifiConnected. A
 * Wi-Fi callback is registered in onAttach and removed in onDestroyView and onDetach, and it
 * forwards connection and SSID changes into applySsid and onWifiConnected. WifiHelpHandler,
 * created with this fragment as its view, fetches tokens and reports back through onTokenReceived
 * or onTokenError, which end the button's loading state.
 */
package com.tuya.smart.activator.ui.body.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.body.ui.contract.BaseWifiChooseContract
import com.tuya.smart.activator.ui.body.ui.contract.PermissionGrantListener
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.deviceconfig.base.view.WifiChooseAndInputPasswordView
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

import unnamed.ActivatorStrings
import unnamed.BlueScanManager
import unnamed.LayoutIds4
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.utils.ToastUtil
import unnamed.ViewIds5
import unnamed.WifiHelpHandler

abstract class BaseWifiChooseFragment : HBaseFragment<WifiHelpHandler>(), PermissionGrantListener, BaseWifiChooseContract.View {

    var noWifiDialog: Dialog? = null
    /**
     * This guard stops showNoWifiDialog from stacking dialogs. Either dialog button or
     * dismissNoWifiDialog clears it.
     */
    private var noWifiDialogShowing = false
    /**
     * Mirrors onStart and onStop, and subclasses read it through isStarted.
     */
    private var started: Boolean = false
    private var pageResumed = false
    /**
     * Limits onWifiConnected to one call per confirm press. It starts false, so the first
     * connection report after attach also triggers it.
     */
    private var ssidPending = false

    private val wifiCallback = object : Wifi.WifiCallback {
        override fun onSsidConnected(ssid: String) {
            // For example, a confirm press clears the flag, the first onSsidConnected calls
            // onWifiConnected and sets the flag, and later reports are ignored until the next
            // press.
            if (!ssidPending) {
                onWifiConnected()
            }
            ssidPending = true
        }

        override fun onSsidChanged(ssid: String) {
            applySsid(ssid)
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds4.activator_wifi_fragment_ap
    }

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        // Tapping change opens the system Wi-Fi settings. SSID edits re-check the confirm button.
        // The permission click casts the host to WifiChooseActivity, so any other host throws.
        requireView().findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView)
            .setOnChangeWifiListener { resetWifi() }
        requireView().findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView)
            .setOnSsidChangeListener { refreshConfirm() }
        requireView().findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView)
            .setOnClickPermissionListener {
                (activity as WifiChooseActivity).checkLocationPermission()
            }
        requireView().findViewById<LoadingButton>(ViewIds5.tvConfirm).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            val wifiChooseAndInputPasswordView = requireView().findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView)

            hideKeyboard()
            // Clearing the flag before startConnect lets the next connection report reach
            // onWifiConnected.
            ssidPending = false
            startConnect()
        }
        refreshConfirm()
    }

    private fun refreshConfirm() {
        val wifiChooseAndInputPasswordView = requireView().findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView)
        // Only the SSID decides this; the password is not checked.
        requireView().findViewById<LoadingButton>(ViewIds5.tvConfirm).isEnabled =
            !TextUtils.equals(wifiChooseAndInputPasswordView.getSsid(), "")
    }

    private fun checkWifiState() {
        // This handles only the disabled case. applySsid is what hides the tip again once an SSID
        // is present.
        if (!Wifi.isWifiEnabled()) {
            showNoWifiDialog()
            setTipVisible(true)
        }
    }

    private fun hideKeyboard() {
        // Needs an attached activity, because a null result fails the non-null cast to
        // InputMethodManager.
        val imm = (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        imm.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
    }

    override fun initData() {
        super.initData()
        applySsid()
    }

    fun isNoWifiDialogShowing(): Boolean {
        return this.noWifiDialogShowing
    }

    override fun onTokenError(error: String?) {
        hideLoading()
        // A null error falls back to a fixed message.
        ToastUtil.showToast(ThingSdk.getApplication(), error ?: "Get Token Failed")
    }

    protected fun isStarted(): Boolean {
        return started
    }

    protected fun setTipVisible(isShow: Boolean) {
        if (view?.findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView) != null) {
            view?.findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView)
                ?.showNoWifiTip(isShow)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 with RESULT_OK is the Wi-Fi picker's result; an empty or
        // missing SSID is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Reads the SSID from the "Result_Wifi_Choose" extra.
            val ssid = data?.getStringExtra("Result_Wifi_Choose")
            if (!ssid.isNullOrEmpty()) {
                applySsid(ssid)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Wi-Fi is initialised before the callback is added. The callback stays registered until
        // the view or the fragment goes away.
        Wifi.init(requireActivity().application)
        Wifi.addCallback(wifiCallback)
    }

    fun onBackPressed() {
        BlueScanManager.getInstance().releaseResources()
    }

    override fun onDestroyView() {
        // Stops SSID updates from reaching a view that is gone. onDetach repeats the removal.
        Wifi.removeCallback(wifiCallback)
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        Wifi.removeCallback(wifiCallback)
    }

    open fun onNewIntent(intent: Intent) {
    }

    public override fun onPause() {
        super.onPause()
        pageResumed = false
    }

    open fun onPermissionGranted() {
    }

    public override fun onResume() {
        super.onResume()
        // Runs on every resume, for example when coming back from Wi-Fi settings. It re-prompts if
        // Wi-Fi is still off and refills the SSID when one is connected.
        checkWifiState()
        if (Wifi.getCurrentSsid().length > 0) {
            applySsid()
        }
        pageResumed = true
    }

    public override fun onStart() {
        super.onStart()
        started = true
    }

    public override fun onStop() {
        super.onStop()
        started = false
    }

    /**
     * The button path and wifiCallback both call this with the default true.
     */
    protected abstract fun onWifiConnected(isConnect: Boolean = true)

    protected fun resetWifi() {
        Wifi.openWifiSettings()
    }

    override fun dismissNoWifiDialog() {
        // The dialog is dismissed and the flag cleared only while the dialog is showing.
        noWifiDialog?.takeIf { it.isShowing }?.let {
            it.dismiss()
            noWifiDialogShowing = false
        }
    }

    override fun createPresenter(): WifiHelpHandler {
        // Passing this fragment as the view routes token results to onTokenReceived and
        // onTokenError.
        return WifiHelpHandler(requireContext(), this)
    }

    override fun hideLoading() {
        view?.findViewById<LoadingButton>(ViewIds5.tvConfirm)?.setLoading(false)
    }

    override fun refreshSsid() {
        if (view?.findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView) != null) {
            applySsid()
        }
    }

    override fun showLoading() {
        view?.findViewById<LoadingButton>(ViewIds5.tvConfirm)?.setLoading(true)
    }

    /**
     * Toggles the compound view's permission tip.
     */
    override fun showPasswordInput(isShow: Boolean) {
        if (view?.findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView) != null) {
            view?.findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView)
                ?.showPermissionTip(isShow)
        }
    }

    fun fetchToken() {
        // The button stays loading until onTokenReceived or onTokenError calls hideLoading.
        showLoading()
        presenter?.requestToken()
    }

    fun fetchTokenByPid(pid: String) {
        showLoading()
        presenter?.requestTokenByPid(pid)
    }

    override fun onTokenReceived(token: String) {
        // This base version only ends loading, and subclasses may override it to use the token.
        hideLoading()
    }

    fun setNoWifiDialogShowing(isShow: Boolean) {
        noWifiDialogShowing = isShow
    }

    fun showNoWifiDialog() {
        // Repeated onResume calls while Wi-Fi is off therefore show a single dialog.
        if (noWifiDialogShowing) {
            return
        }
        noWifiDialogShowing = true
        // The confirm button opens Wi-Fi settings. Both buttons clear the guard flag so that a
        // later resume can prompt again.
        noWifiDialog = FamilyDialogUtils.showConfirmCancelDialog(
            getContext(),
            getString(ActivatorStrings.ty_ez_current_no_wifi),
            getString(ActivatorStrings.ty_activator_no_wifi_content),
            getString(ActivatorStrings.ty_ap_connect_go),
            getString(ActivatorStrings.cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {
                    setNoWifiDialogShowing(false)
                }

                override fun onConfirmClick() {
                    Wifi.openWifiSettings()
                    setNoWifiDialogShowing(false)
                }
            })
    }

    protected abstract fun startConnect()

    /**
     * The default argument reads the current SSID at call time, so the no-argument calls always
     * use the live network.
     */
    protected open fun applySsid(ssid: String = Wifi.getCurrentSsid()) {
        // This branch needs both a non-empty SSID and an existing view. Otherwise control falls
        // through to the empty-SSID path.
        if (ssid.isNotEmpty() && view?.findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView) != null) {
            requireView().findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView).setSsid(ssid)
            // The password is stored per network: SSID "Home" reads key "TY_WIFI_PASSWD" + "Home".
            // An empty result clears the field, so the previous network's password is not kept.
            val password = PreferencesUtil.getString("TY_WIFI_PASSWD" + ssid)
            if (password.isNotEmpty()) {
                requireView().findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView).setPassword(
                    password
                )
            } else {
                requireView().findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView).setPassword("")
            }
            refreshConfirm()
            setTipVisible(false)
            showPasswordInput(false)
            // A known SSID locks the field, and change goes through settings instead.
            requireView().findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView).disableSsid()
            return
        }
        // With no SSID, the field is unlocked for manual entry, and checkWifiState may then show
        // the no-Wi-Fi dialog and tip.
        if (view?.findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView) != null) {
            requireView().findViewById<WifiChooseAndInputPasswordView>(ViewIds5.chooseAndInputWifiView).enableSsid()
        }
        checkWifiState()
    }
}
