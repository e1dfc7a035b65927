/*
 * Removes a device group after the user confirms, by leaving a shared group or dismissing one that
 * is not shared. removeGroup decides between the two: a group whose bean reports isShare gets a
 * confirm dialog that calls GroupRemoveBusiness. Otherwise a custom unbind service takes over if
 * one exists, and if not, a dialog leads to dismissGroup on either a mesh group instance or the
 * regular group. The success callbacks here call onGroupDissolved on the device service listener
 * and pass 1013 to the optional handler callback. Failures are logged and shown as an error
 * message; the context and group id are fixed at construction.
 */
package com.calverex.smart.device.remove.manager

import android.app.Activity
import android.content.Context
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.base.R
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback
import com.calverex.smart.device.remove.business.GroupRemoveBusiness
import com.calverex.smart.device.remove.proxy.DeviceCoreProxy
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.panel.base.event.SelfRemove
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class GroupRemoveManager {

    companion object {
     const val TAG = "GroupRemoveManager"
    }

    private val context: Context
    private val groupId: Long

    /**
     * This stays null with the two-argument constructor, so the success callbacks then skip
     * handleMessage.
     */
    private var handlerCallback: RemoveHandlerMessageCallback? = null

    constructor(context: Context, groupId: Long) {
        this.context = context;
        this.groupId = groupId;
    }


    /**
     * This chains to the primary constructor for context and group id, then stores the callback.
     */
    constructor(
        context: Context,
        groupId: Long,
        handlerCallback: RemoveHandlerMessageCallback
    ) : this(context,groupId) {
        this.handlerCallback = handlerCallback
    }


    /**
     * A missing group bean counts as not shared, so removal takes the unbind path.
     */
    private fun isShareGroup(): Boolean {
        return DeviceCoreProxy.getGroupBean(groupId)?.isShare ?: false
    }

    private fun showUnbindDialog() {

        // When a custom unbind service exists, it gets the context, group id and handler callback,
        // and the return skips the default dialog entirely.
        DeviceCoreProxy.getCustomUnbindService()?.let {
            it.unbind(context, groupId, handlerCallback);
            return
        }

        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            context.getString(R.string.group_remove_title),
            context.getString(R.string.group_dismiss_tip),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // If the group bean can no longer be found when confirm is pressed, nothing
                    // happens.
                    DeviceCoreProxy.getGroupBean(groupId)?.let {
                        // Type 3 groups are dismissed through a new SigMesh group instance from
                        // the core cache; every other type goes through getThingGroup.
                        if (it.groupType == 3) {
                            BusinessInjectManager.getInstance().getDeviceCoreCache()
                                .newSigMeshGroupInstance(groupId).apply {
                                    dismissGroup(object : IResultCallback {
                                        override fun onError(
                                            errorCode: String,
                                            errorMessage: String
                                        ) {
                                            L.e(TAG, "groupType=${it.groupType} dismissGroup fail, cause by errorCode: $errorCode; errorCode: $errorMessage")
                                            // The shown text is the localized device-removal
                                            // failure string, a space, then the message from the
                                            // error callback.
                                            NetworkErrorHandler.showErrorMessage(
                                                context,
                                                errorCode,
                                                "${
                                                    context.getString(com.calverex.smart.device.device_remove.R.string.device_remove_fail_toast)
                                                } ${errorMessage}"
                                            )
                                        }

                                        // On success the steps run in order: toast, listener
                                        // notified with this group id, then 1013 to the handler
                                        // callback.
                                        override fun onSuccess() {
                                            ThingToast.showShortToast(
                                                context,
                                                context.getString(R.string.group_dismiss_success)
                                            )
                                            DeviceCoreProxy.getDeviceServiceListener()?.onGroupDissolved(groupId)
                                            handlerCallback?.handleMessage(1013)
                                        }

                                    })
                                }
                        } else {
                            // Only this branch posts SelfRemove, and it does so before
                            // dismissGroup starts, whatever its outcome.
                            FenriRaSdk.getEventBus().post(SelfRemove())
                            BusinessInjectManager.getInstance().getDeviceCoreCache()
                                .getThingGroup(groupId).apply {
                                    dismissGroup(object : IResultCallback {
                                        override fun onError(
                                            errorCode: String,
                                            errorMessage: String
                                        ) {
                                            L.e(TAG, "groupType=${it.groupType} dismissGroup fail, cause by errorCode: $errorCode; errorCode: $errorMessage")
                                            NetworkErrorHandler.showErrorMessage(
                                                context,
                                                errorCode,
                                                "${
                                                    context.getString(com.calverex.smart.device.device_remove.R.string.device_remove_fail_toast)
                                                } ${errorMessage}"
                                            )
                                        }

                                        override fun onSuccess() {
                                            ThingToast.showShortToast(
                                                context,
                                                context.getString(R.string.group_dismiss_success)
                                            )
                                            DeviceCoreProxy.getDeviceServiceListener()?.onGroupDissolved(groupId)
                                            handlerCallback?.handleMessage(1013)
                                        }

                                    })
                                }
                        }
                    }

                }

                // Cancel leaves the group untouched.
                override fun onCancelClick() {

                }
            })

    }

    /**
     * The context is cast to Activity, so this path needs an Activity context or it throws
     * ClassCastException.
     */
    private fun showRemoveConfirmDialog(groupId: Long){
        FamilyDialogUtils.showConfirmAndCancelResDialog(
            context as Activity, R.string.group_remove_title,
            R.string.group_share_remove_tip,object :FamilyDialogUtils.ConfirmAndCancelListener{
                override fun onCancelClick() {
                }

                override fun onConfirmClick() {
                    removeShareGroup(groupId);
                }

            });
    }


    private fun removeShareGroup(groupId : Long){
        // SelfRemove is posted before the request is sent.
        FenriRaSdk.getEventBus().post(SelfRemove())

        val groupRemoveBusiness = GroupRemoveBusiness();
        // The Boolean result is not inspected; any onSuccess is treated as removal.
        groupRemoveBusiness.removeSharedGroup(
            groupId,
            object : Business.ResultListener<Boolean> {
                // The error code comes from bizResponse, while the displayed text appends the
                // listener's errorMessage argument.
                override fun onFailure(bizResponse: BusinessResponse, result: Boolean?, errorMessage: String?) {
                    L.e(TAG, "removeShareGroup fail, cause by errorCode: ${bizResponse.errorCode}; errorCode: ${bizResponse.errorMsg}")
                    NetworkErrorHandler.showErrorMessage(
                        context,
                        bizResponse.errorCode,
                        "${context.getString(com.calverex.smart.device.device_remove.R.string.device_remove_fail_toast)} ${errorMessage}"
                    )
                }

                // Unlike the dismiss paths, no success toast is shown here.
                override fun onSuccess(bizResponse: BusinessResponse, result: Boolean?, errorMessage: String?) {
                    // This is qualified with the outer class because it runs inside the anonymous
                    // listener; when reached through removeGroup it equals the parameter passed
                    // in.
                    DeviceCoreProxy.getDeviceServiceListener()?.onGroupDissolved(this@GroupRemoveManager.groupId)
                    handlerCallback?.handleMessage(1013)
                }
            })
    }

    /**
     * The entry point reads the group bean at call time to pick the dialog.
     */
    fun removeGroup() {
        if(isShareGroup()){
            showRemoveConfirmDialog(groupId);
        }else {
            showUnbindDialog()
        }
    }
}
