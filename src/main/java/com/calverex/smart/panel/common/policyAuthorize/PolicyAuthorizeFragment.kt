/*
 * Runs a child-privacy consent flow for the device whose devId and pid are in the arguments, using
 * dialogs rather than its own view content. With dialogType 0 it shows PolicyAuthorizeDialog.
 * Agreeing then submits the policy versions, opens parent authorization and queries its result,
 * each step through PanelPolicyBusiness and only after the previous one succeeds. The outcome is
 * either the activity's guide check or a mini-app privacy prompt, which other dialogType values
 * show directly. A mini-app close event carrying the matching eventId ends the flow, and every
 * exit goes through returnCloseCallback.
 */
package com.calverex.smart.panel.common.policyAuthorize

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.common.policyAuthorize.utils.VerifyExpireTimeHelper
import com.calverex.smart.panel.commons.R
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.event.type.ThingPanelChildPrivacyMiniProgramCloseModel

class PolicyAuthorizeFragment : Fragment() {
    private var policyList: ArrayList<DevicePrivatePolicyInfo>? = null
    private var devId: String? = null
    private var pid: String? = null
    /**
     * getInt returns 0 for a missing key, so without this key the policy dialog is shown. The
     * field stays null only when there are no arguments, and then no dialog is shown at all.
     */
    private var dialogType: Int? = null

    private var policyDialog: PolicyAuthorizeDialog? = null
    /**
     * Kept so that onDestroy and onEvent can dismiss the prompt.
     */
    private var miniAppDialog: Dialog? = null

    private val logTag = "PolicyAuthorizeFragment"

    private val business = PanelPolicyBusiness()

    private fun submitPolicyAgreements() {
        // Without devId or pid, no request is sent and no further step or callback follows.
        val devId = this.devId ?: return
        val pid = this.pid ?: return

        // Maps each agreementCode to its version. For example, code "A" with version "2" gives
        // {"A": "2"}. Entries missing either value are left out, and a repeated code keeps the
        // last version seen.
        val policyMaps: MutableMap<String, String> = HashMap()
        policyList?.forEach { info ->
            if (info.agreementCode != null && info.version != null) {
                policyMaps[info.agreementCode!!] = info.version!!
            }
        }

        business.agreePolicy(devId, pid, policyMaps, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                returnCloseCallback(false, true)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // Only a true result continues the flow; a false result takes no further step (a
                // failure goes on to the guide check).
                if (bizResult == true) {
                    //1.开启家长授权
                    checkPidAuthorization()
                }
            }
        })
    }

    /**
     * Second step: asks the backend to open parent authorization for pid. A null pid skips the
     * call without any callback.
     */
    private fun checkPidAuthorization() {
        pid?.let {
            business.openParentAuthorize(it, object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    returnCloseCallback(false, true)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    // A null result takes no step, false ends with the guide check, and true moves
                    // on to the query.
                    if (bizResult != null) {
                        if (bizResult) {
                            //2.查询授权是否成功
                            queryParentAuthorize()
                        } else {
                            returnCloseCallback(false, true)
                        }
                    }
                }
            })
        }
    }

    /**
     * Third step: reads the parent authorization state, which decides between the guide check and
     * the mini-app prompt.
     */
    private fun queryParentAuthorize() {
        business.getParentAuthorizeInfo(object : Business.ResultListener<ParentAuthorizeInfo> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ParentAuthorizeInfo?,
                apiName: String?
            ) {
                // The policy dialog is dismissed here and in onSuccess, so it closes however the
                // query ends.
                policyDialog?.dismiss()
                returnCloseCallback(false, true)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ParentAuthorizeInfo?,
                apiName: String?
            ) {
                policyDialog?.dismiss()
                bizResult?.let {
                    // A nonzero authorizeResult shows the prompt only when verifyType is 2 and
                    // VerifyExpireTimeHelper reports expireTime as expired. Otherwise it goes to
                    // the guide check. A null result, or an authorizeResult of 0, falls through to
                    // the prompt below.
                    if (it.authorizeResult != 0) {
                        if (it.verifyType == 2 && VerifyExpireTimeHelper.isExpired(it.expireTime)) {
                            // 3.显示小程序隐私弹窗
                            showMiniAppPrivacyDialog()
                        } else {
                            returnCloseCallback(false, true)
                        }
                        // Without this return, the fall-through below would show the prompt a
                        // second time.
                        return
                    }
                }
            //3.显示小程序隐私弹窗
            showMiniAppPrivacyDialog()
            }
        })

    }



    /**
     * isNeedClose removes this fragment while the activity is still alive. isNeedGoIndexPage picks
     * between handing off to the activity and finishing it.
     */
    private fun returnCloseCallback(isNeedClose: Boolean,isNeedGoIndexPage: Boolean) {
        if (isNeedClose) {
            activity?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    parentFragmentManager.beginTransaction().remove(this).commit()
                }

            }
        }
        L.i(logTag, "returnCloseCallback,needCheck:$isNeedGoIndexPage")
        // The guide check runs only when the activity implements AuthorizeCallback and
        // isNeedGoIndexPage is true. Any other case finishes the activity, so
        // returnCloseCallback(true, false) from a reject always finishes it.
        if (activity is PanelCommonService.AuthorizeCallback && isNeedGoIndexPage) {
            (activity as PanelCommonService.AuthorizeCallback).onNeedCheckGuide()
        } else {
            activity?.finish()
        }
    }

    /**
     * 显示隐私协议弹窗
     */
    private fun showPolicyDialog() {
        // Each call creates a new dialog and replaces this reference, which queryParentAuthorize
        // later uses to dismiss it.
        policyDialog = PolicyAuthorizeDialog()
        if (activity is PanelCommonService.AuthorizeCallback) {
            policyDialog?.setAuthorizeCallback(activity as PanelCommonService.AuthorizeCallback)
        }
        if (policyList != null) {
            policyDialog?.setPolicyInfos(policyList!!)
        }
        policyDialog?.setDialogListener(object : PolicyAuthorizeDialog.DialogListener {
            override fun onAgree() {
                submitPolicyAgreements()
            }

            // Rejecting removes this fragment and finishes the activity without the guide check.
            override fun onReject() {
                returnCloseCallback(true, false)
            }
        })
        // Shown on parentFragmentManager, the same manager returnCloseCallback uses to remove this
        // fragment.
        policyDialog?.show(parentFragmentManager, "dialog")
    }

    /**
     * 显示小程序隐私弹窗
     */
    private fun showMiniAppPrivacyDialog() {
        context?.let { context ->
            eventId = System.currentTimeMillis().toString()
            miniAppDialog = FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                context.getString(R.string.panel_mini_app_dialog_title),
                context.getString(R.string.panel_mini_app_dialog_content),
                context.getString(R.string.panel_mini_app_dialog_confirm),
                context.getString(R.string.panel_mini_app_dialog_cancel),
                object : BooleanConfirmAndCancelListener {
                    // Cancelling removes this fragment and finishes the activity.
                    override fun onCancel(o: Any?) = run {
                        returnCloseCallback(true, false)
                        true
                    }

                    // Launches the mini app through UrlRouter with eventId in its query. The flow
                    // then waits for the matching close event in onEvent.
                    override fun onConfirm(o: Any?): Boolean {
                        // 通过路由打开小程序，eventId 用于匹配关闭事件
                        val bundle = Bundle()
                        bundle.putString(
                            "url",
                            "godzilla://MINI_APP_ID/pages/index/index?eventId=$eventId"
                        )
                        val intent = UrlRouter.build(activity, "miniApp", bundle)
                        UrlRouter.execute(intent)
                        return false
                    }

                })

            // On the prompt, back behaves like cancel and acts only on ACTION_UP, so one press
            // ends the flow once.
            miniAppDialog?.setOnKeyListener { di, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP ) {
                    returnCloseCallback(true, false)
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            policyList = arguments.getParcelableArrayList("policyList")
            devId = arguments.getString("devId")
            pid = arguments.getString("pid")
            dialogType = arguments.getInt("dialogType")
        }
        // Paired with unregister in onDestroy. While registered, onEvent receives mini-app close
        // events.
        FenriRaSdk.getEventBus().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.panel_policy_authorize_fragment, container, false)
        // 0 selects the policy dialog and any other value selects the mini-app prompt. The dialog
        // is shown while this fragment's view is being built.
        dialogType?.let {
            if (it == 0) {
                showPolicyDialog()
            } else {
                showMiniAppPrivacyDialog()
            }
        }
        return view
    }

    override fun onDestroy() {
        // The prompt is a plain Dialog held here, so it is dismissed explicitly before the
        // fragment is torn down.
        miniAppDialog?.dismiss()
        super.onDestroy()
        FenriRaSdk.getEventBus().unregister(this)
    }

    private var eventId: String? = null

    fun onEvent(model: ThingPanelChildPrivacyMiniProgramCloseModel) {
        L.i(logTag, "ThingPanelChildPrivacyMiniProgramCloseEvent,eventId:" + model.eventId + ",this.eventId:" + eventId+",devId:"+devId)
        // Only a close event for the session that this fragment launched ends the flow. Events
        // with other ids are logged and ignored.
        if (this.eventId == model.eventId) {
            L.i(logTag, "exitMiniApp")
            miniAppDialog?.dismiss()
            // Removes this fragment, then either hands off to onNeedCheckGuide or finishes the
            // activity when it does not implement AuthorizeCallback.
            returnCloseCallback(true, true)
        }
    }

}
