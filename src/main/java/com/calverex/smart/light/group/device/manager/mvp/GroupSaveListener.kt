/*
 * Handles the group name dialog: a null or empty name shows a toast and returns true; otherwise it
 * sets the name on the presenter's builder, starts the progress save and returns false.
 */
package com.calverex.smart.light.group.device.manager.mvp

import com.calverex.smart.base.R
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil

class GroupSaveListener : FamilyDialogUtils.SaveListener {

    lateinit var presenter: AbstractPresenter

    override fun onCancel() {
    }

    override fun onConfirm(input: String?): Boolean {
        if (input.isNullOrEmpty()) {
            ToastUtil.showToast(presenter.activity, R.string.group_name_empty)
            return true
        }

        presenter.groupBuilder.setGroupName(input)
        AbstractPresenter.runSaveGroup(presenter)
        return false
    }
}
