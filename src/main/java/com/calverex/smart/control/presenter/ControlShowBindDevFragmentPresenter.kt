/*
 * Presenter for a multi-control group of switch data points, built from the device, data point and
 * names in the bundle. The constructor loads the group, whose members become groupDetails with the
 * current device first and are shown with bindMaxValue. Each add, remove or rename sends the whole
 * member list to the server through updateGroup. devIds is rebuilt from groupDetails on every view
 * update, multiGroupId comes from the load or the first successful update, and parentRules from
 * the load decides whether enabling the group is allowed. addToMesh separately lets the user pick
 * a mesh gateway to bind the device to.
 */
package com.calverex.smart.control.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.control.R
import com.calverex.smart.control.bean.GroupExprBean.GroupDetailBean
import com.calverex.smart.control.dialog.OnDialogCallBack
import com.calverex.smart.control.dialog.showGatewaySelectDialog
import com.calverex.smart.control.model.BleGatewayViewModel
import com.calverex.smart.control.model.DevMultiLinkModel
import com.calverex.smart.control.model.IModelCallback
import com.calverex.smart.control.utils.MeshFilterUtils
import com.calverex.smart.control.view.IPanelMultiShowBindFragmentView
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroup
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupParentRule
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlDPInfo
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog

class ControlShowBindDevFragmentPresenter : BasePresenter {
    private val view: IPanelMultiShowBindFragmentView
    private val context: Context
    /**
     * Ordered group members; index 0 is the current device whenever it is in the group, and devIds
     * mirrors this order.
     */
    private var groupDetails: MutableList<GroupDetailBean> = ArrayList()
    private var devIds: ArrayList<String> = ArrayList()
    val viewModel: BleGatewayViewModel
    /**
     * Taken from the current device's member entry, and reused as the id of the lone entry when
     * the group is empty.
     */
    private var multiControlId: Long = 0L
    /**
     * 0 until a group id is known; the first successful update fills it.
     */
    private var multiGroupId: Long = 0L
    private val linkModel: DevMultiLinkModel
    private var initialDevId: String? = null
    private var initialDpId: String? = null
    private var initialName: String? = null
    private var initialSwitchName: String? = null
    private var emptyShow: Boolean? = null
    /**
     * Null until the load succeeds; any rule in it blocks toggling the group's enabled state.
     */
    private var parentRules: List<MultiControlGroupParentRule>? = null

    private var bindMaxValue = 0

    /**
     * Member added by addDevice and still waiting for the server; updateGroup takes and clears it
     * so that a failure rolls back only that member.
     */
    private var addedBean: GroupDetailBean? = null

    private var lastDetailBean: GroupDetailBean? = null

    constructor(context: Context, view: IPanelMultiShowBindFragmentView, bundle: Bundle?, viewModel: BleGatewayViewModel) {
        this.context = context
        this.view = view
        this.viewModel = viewModel
        initialDevId = bundle?.getString("devId")
        initialDpId = bundle?.getString("dpId")
        initialName = bundle?.getString("name")
        initialSwitchName = bundle?.getString("switchName")
        // With a non-null bundle a missing key gives false, so this is null only when there is no
        // bundle.
        emptyShow = bundle?.getBoolean("emptyShow")
        linkModel = DevMultiLinkModel(context, mHandler)
        // The load starts during construction, so the view must already accept calls.
        loadGroupInfo()
    }

    private fun onGroupLoaded(groupMultiExprBean: MultiControlGroup?) {
        groupDetails.clear()
        devIds.clear()

        // Also reached with null from removeDetailAt, which keeps multiGroupId and the group name
        // and rebuilds the list as the current device alone.
        if (groupMultiExprBean?.groupDetail == null
            || groupMultiExprBean.groupDetail.size == 0
        ) {
            // No bound devices yet: only the current device is listed
            val detailBean = createDetailBean(initialDevId, initialDpId!!.toInt(), multiControlId, initialSwitchName)
            groupDetails.add(0, detailBean)
            groupMultiExprBean?.let {
                view.setGroupName(it.groupName)
                multiGroupId = it.multiControlGroupId.toLong()
            }
        } else {
            multiGroupId = groupMultiExprBean.multiControlGroupId.toLong()
            view.setMultiCheck(groupMultiExprBean.enabled)
            view.setGroupName(groupMultiExprBean.groupName)
            for (bean in groupMultiExprBean.groupDetail) {
                val dpName = bean.dpName
                val devId = bean.devId
                val dpId = bean.dpId.toInt()
                val detailBean = createDetailBean(devId, dpId, bean.multiControlId.toLong(), dpName)
                // The current device always comes first
                if (TextUtils.equals(bean.devId, initialDevId)) {
                    multiControlId = bean.multiControlId.toLong()
                    groupDetails.add(0, detailBean)
                } else {
                    groupDetails.add(detailBean)
                }
            }
        }
        updateView()
    }

    private fun createDetailBean(devId: String?, dpId: Int, id: Long, switchName: String?): GroupDetailBean {
        return GroupDetailBean().apply {
            this.devId = devId
            this.dpId = dpId
            this.switchName = switchName
            this.id = id
        }.also {
            lastDetailBean = it
        }
    }

    private fun updateView() {
        // devIds is refreshed first so it matches the list the view receives.
        updateDevIds()
        view.showBindDevices(groupDetails, bindMaxValue)
    }

    private fun updateDevIds() {
        devIds.clear()
        for (bean in groupDetails) {
            devIds.add(bean.devId)
        }
    }

    fun multiCheckChanged(check: Boolean) {
        // Fewer than two members cannot form a group, so the switch is put back and a toast
        // explains why.
        if (groupDetails.size <= 1) {
            view.setMultiCheck(!check)
            ToastUtil.b(context, R.string.v)
            return
        }
        if (checkAutomationConflict()) {
            view.setMultiCheck(!check)
            return
        }
        linkModel.setMultiControlGroupEnabled(multiGroupId, check, object : IModelCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // The message follows the switch as the view now shows it, not the requested
                // value.
                val stringRes = if (view.mutilCheck()) {
                    R.string.D
                } else {
                    R.string.C
                }
                ToastUtil.c(context, context.getString(stringRes))
            }

            override fun onFailed(code: String?, msg: String?) {
                NetworkErrorHandler.showErrorTip(context, code, context.getString(com.calverex.smart.base.R.string.c0))
                // Flips the switch back to the state it had before the failed request.
                view.setMultiCheck(!view.mutilCheck())
            }
        })
    }

    fun removeDetailAt(position: Int) {
        // Removing the second of two members dissolves the group: the list becomes the current
        // device alone, and updateGroup then sends no member list.
        if (position == 1 && groupDetails.size == 2) {
            onGroupLoaded(null)
            updateGroup()
            return
        }
        // Removes the first matching id only; updateView rebuilds devIds from groupDetails anyway.
        devIds.remove(groupDetails[position].devId)
        groupDetails.removeAt(position)
        updateView()
        updateGroup()
    }

    /**
     * Returns the presenter's own list, which later updates clear and refill.
     */
    fun getDevIds(): ArrayList<String> {
        return devIds
    }

    fun showSoftInput() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    fun loadGroupInfo() {
        // A null bundle leaves emptyShow null, which counts as false. With emptyShow true or no
        // dpId, an empty list is shown and nothing is loaded.
        if (emptyShow != true) {
            val dpId = initialDpId
            if (dpId != null) {
                linkModel.getMultiControlGroup2(initialDevId, dpId, object : IModelCallback<MultiControlGroupInfo> {
                    override fun onSuccess(result: MultiControlGroupInfo?) {
                        parentRules = result?.parentRules ?: emptyList()
                        // A missing result leaves no rules and a maximum of 0, and the group is
                        // built as empty.
                        bindMaxValue = result?.bindMaxValue ?: 0
                        onGroupLoaded(result?.multiGroup)
                    }

                    override fun onFailed(code: String?, msg: String?) {
                        NetworkErrorHandler.showErrorTip(context, code, msg)
                    }
                })
                return
            }
        }
        view.showBindDevices(null, bindMaxValue)
    }

    fun checkAutomationConflict(): Boolean {
        // Before a load parentRules is null, so nothing conflicts; with any rule a notice is shown
        // whose buttons do nothing, and true makes the caller revert its switch.
        return if (parentRules == null || parentRules?.size == 0) {
            false
        } else {
            FamilyDialogUtils.showConfirmDialog(context, "", context.getString(R.string.w), context.getString(com.calverex.smart.base.R.string.a), object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                }

                override fun onCancelClick() {
                }
            })
            true
        }
    }

    fun updateGroup() {
        // Values are copied before the request so the callbacks use the state of this call.
        val controlGroupId = multiGroupId
        val pendingBean = addedBean
        // Cleared at once so a later update for a removal or rename cannot roll back this member.
        addedBean = null
        val groupName = view.getGroupName()
        val dpInfos = ArrayList<UpdateMultiControlDPInfo>(groupDetails.size)
        for (bean in groupDetails) {
            val info = UpdateMultiControlDPInfo()
            info.dpId = bean.dpId
            info.devId = bean.devId
            dpInfos.add(info)
        }
        // A list of one member is sent as null, which the group-dissolving path in removeDetailAt
        // relies on.
        linkModel.updateMultiControlGroup2(controlGroupId, groupName, if (dpInfos.size > 1) dpInfos else null, object : IModelCallback<MultiControlGroup> {
            override fun onSuccess(result: MultiControlGroup?) {
                // Only the first success for a new group stores its id; a known id is kept.
                if (result != null && multiGroupId == 0L) {
                    multiGroupId = result.multiControlGroupId.toLong()
                }
                updateView()
                if (groupDetails.size <= 1) {
                    view.setMultiCheck(false)
                    // A single remaining member means no group, so the name goes back to the one
                    // from the bundle.
                    view.setGroupName(initialName)
                } else {
                    view.setMultiCheck(true)
                }
            }

            override fun onFailed(code: String?, msg: String?) {
                // Rolls back an add that the server rejected; a failed removal or rename removes
                // nothing.
                if (pendingBean != null) {
                    groupDetails.remove(pendingBean)
                    updateView()
                }
                showRestartDialog(msg)
            }
        })
        // The switch is set from the member count right away, before the server answers.
        if (groupDetails.size <= 1) {
            view.setMultiCheck(false)
        } else {
            view.setMultiCheck(true)
        }
    }

    fun showRenameDialog() {
        if (groupDetails.size <= 1) {
            ToastUtil.b(context, R.string.v)
            return
        }
        // The context is cast to Activity, so this fails when the presenter holds another kind of
        // Context.
        FamilyDialogUtils.showInputDialog(context as Activity, context.getString(R.string.z), "", "", view.getGroupName(), context.getString(com.calverex.smart.base.R.string.C1), context.getString(com.calverex.smart.base.R.string.s), object : FamilyDialogUtils.SaveListener {
            override fun onCancel() {
            }

            override fun onConfirm(source: String): Boolean {
                showSoftInput()
                // Every branch returns true, including rejected input.
                if (TextUtils.isEmpty(source)) {
                    ToastUtil.b(context, R.string.F)
                    return true
                }
                // Example: a 15-character name is accepted and a 16-character one is rejected.
                if (source.length > 15) {
                    ToastUtil.b(context, R.string.E)
                    return true
                }
                view.setGroupName(source)
                // Checked again because the list may have shrunk while the dialog was open.
                if (groupDetails.size > 1) {
                    updateGroup()
                }
                return true
            }
        })
    }

    fun showRestartDialog(errorMsg: String?) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context as Activity, context.getString(com.calverex.smart.base.R.string.z3), errorMsg, object : FamilyDialogUtils.ConfirmAndCancelListener {
            override fun onConfirmClick() {
            }

            override fun onCancelClick() {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        linkModel.onDestroy()
    }

    fun addDevice(devId: String?, dpId: Int, id: Long, switchName: String?) {
        addedBean = createDetailBean(devId, dpId, id, switchName)
        // New members go at the end, so the current device stays first.
        groupDetails.add(addedBean!!)
        updateGroup()
    }

    fun addToMesh(devId: String) {
        val meshNames: MutableList<String> = ArrayList()
        // meshNames is built in the same order as this list, so a dialog index maps straight back
        // to a gateway.
        val list: List<DeviceBean> = MeshFilterUtils.filterMeshGateways(devId)
        for (bean in list) {
            meshNames.add(bean.name)
        }
        if (meshNames.isEmpty()) {
            // With no matching gateway only an informational dialog is shown.
            ThingCommonDialog.Builder(context).setMessage(context.resources.getString(R.string.u))
                .setPositiveText(context.resources.getString(com.calverex.smart.base.R.string.i2))
                .show()
        } else {
            val title: String = context.resources.getString(R.string.o)
            showGatewaySelectDialog(context, title, meshNames, object : OnDialogCallBack {
                override fun onSelect(index: Int, option: CharSequence) {
                    val gwId: String = list[index].devId
                    view.showLoading()
                    // The binding result arrives through viewModel, not here; only the loading
                    // state starts now.
                    viewModel.bindToGateway(gwId, devId)
                }

                override fun onCancel() {
                }
            })
        }
    }
}
