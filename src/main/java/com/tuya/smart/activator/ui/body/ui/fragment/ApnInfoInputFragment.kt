/*
 * Collects an APN name, user name and password, checks them, and turns them plus a fetched token
 * into a key-value string for the hosting activity's QR code step. The confirm button starts
 * disabled, and a text watcher on the APN name field enables it once that field has text. On
 * submit the input is checked first: an empty APN, then a length limit. After that a loading
 * indicator is shown and ApnInfoPresenter.requestApnToken is called with a success callback and a
 * failure callback. On success the fields are read again by buildApnConfigJson and the result goes
 * to DeviceCameraConfigActivity.showQRCodeFragment.
 */
package com.tuya.smart.activator.ui.body.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.ui.activity.DeviceCameraConfigActivity
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton
import com.calverex.stencil.base.fragment.BaseFragment

import unnamed.ActivatorStrings
import unnamed.ApnInfoPresenter
import com.calverex.smart.network.error.api.NetworkErrorHandler
import unnamed.LayoutIds4
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.utils.ToastUtil
import unnamed.ViewIds5

class ApnInfoInputFragment : BaseFragment() {

    private var confirmButton: LoadingButton? = null
    private var presenter: ApnInfoPresenter? = null

    companion object {
        fun newInstance(): ApnInfoInputFragment {
            return ApnInfoInputFragment()
        }
    }

    override fun getPageName(): String {
        return "ApnInfoInputFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds4.fragment_apn_info_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        confirmButton = view.findViewById(ViewIds5.tvConfirm)
        confirmButton?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            submitApnInfo()
        }
        // The button starts disabled, and bindApnNameWatcher turns it on once the APN name field
        // is non-empty.
        confirmButton?.isEnabled = false

        // submitApnInfo calls the presenter through ?., so while it is null the token request is
        // skipped.
        presenter = ApnInfoPresenter(requireContext())
        bindApnNameWatcher()
    }

    private fun bindApnNameWatcher() {
        requireView().findViewById<EditText>(ViewIds5.et_apn_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only the APN name field drives this, because user name and password are
                // optional. Clearing the name disables the button again.
                confirmButton?.isEnabled = !s.isNullOrEmpty()
            }
        })
    }

    private fun submitApnInfo() {
        val apnNameEt: EditText = requireView().findViewById(ViewIds5.et_apn_name)
        val apnPwdEt: EditText = requireView().findViewById(ViewIds5.et_apn_pwd)
        val apnUsernameEt: EditText = requireView().findViewById(ViewIds5.et_apn_username)

        val apn: Editable? = apnNameEt.text
        val pwd: Editable? = apnPwdEt.text
        val username: Editable? = apnUsernameEt.text

        // A null or empty APN returns here with the APN-specific tip. This is why apn!! in the
        // next check never sees null.
        if (TextUtils.isEmpty(apn)) {
            requireView().findViewById<TextView>(ViewIds5.tv_apn_check_tip).let {
                it.visibility = View.VISIBLE
                it.text = getString(ActivatorStrings.ty_activator_apn_input_apn_check_tip)
            }
            return
        }

        // Each field must be shorter than 50 characters. For example, a 49-character password
        // passes and a 50-character one shows the general tip. An empty password or user name
        // skips its check, and the !! is only reached after isEmpty has returned false.
        if ((!TextUtils.isEmpty(pwd) && pwd!!.length >= 50) ||
            (!TextUtils.isEmpty(username) && username!!.length >= 50) ||
            apn!!.length >= 50) {
            requireView().findViewById<TextView>(ViewIds5.tv_apn_check_tip).let {
                it.visibility = View.VISIBLE
                it.text = getString(ActivatorStrings.ty_activator_apn_input_check_tip)
            }
            return
        }

        // Both callbacks hide this indicator, so it closes on success and on error.
        ProgressUtils.showLoading(context)
        presenter?.requestApnToken(
            { token ->
                ProgressUtils.hideLoading()
                // The token can arrive after the view is destroyed. Without this check,
                // requireView in buildApnConfigJson would throw. If the host is not
                // DeviceCameraConfigActivity, the safe cast makes the call do nothing.
                if (view != null) {
                    (activity as? DeviceCameraConfigActivity)?.showQRCodeFragment(buildApnConfigJson(token))
                }
            },
            { code, message ->
                ProgressUtils.hideLoading()
                // An error dialog needs an Activity context. Any other context falls back to a
                // toast with the message.
                if (context is Activity) {
                    NetworkErrorHandler.showErrorDialog(context, code, message)
                } else {
                    ToastUtil.showToast(context, message)
                }
            }
        )
    }

    // u = user name, a = APN, p = password, t = token
    private fun buildApnConfigJson(token: String): String {
        // The fields are read again when the token arrives, so any edits made during the request
        // are included.
        val usernameVal: String = requireView().findViewById<EditText>(ViewIds5.et_apn_username).text.toString()
        val apn: String = requireView().findViewById<EditText>(ViewIds5.et_apn_name).text.toString()
        val pwd: String = requireView().findViewById<EditText>(ViewIds5.et_apn_pwd).text.toString()
        // Values are inserted as typed. For example, user "admin", APN "net", password "pw" and
        // token "T1" give "u":"admin","a":"net","p":"pw","t":"T1", with no outer braces.
        return "\"u\":\"$usernameVal\",\"a\":\"$apn\",\"p\":\"$pwd\",\"t\":\"$token\""
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
