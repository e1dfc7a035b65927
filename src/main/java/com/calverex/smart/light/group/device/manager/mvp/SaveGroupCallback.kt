/*
 * Routes a group save result to its presenter: success goes to onGroupSaved, while failure
 * dismisses the progress dialog and posts the error on the UI thread. Both lateinit fields must be
 * set before either callback runs.
 */
package com.calverex.smart.light.group.device.manager.mvp

import android.app.Dialog
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.smart.sdk.api.IThingDataCallback

class SaveGroupCallback : IThingDataCallback<IGroupResult> {

    lateinit var progressDialog: Dialog

    lateinit var presenter: AbstractPresenter

    override fun onSuccess(data: IGroupResult?) {
        presenter.onGroupSaved(data)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        progressDialog.dismiss()
        AbstractPresenter.dispatchError(presenter, errorCode, errorMessage)
    }
}
