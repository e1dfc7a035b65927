/*
 * Connects the cell to the upgrade model and turns results into the badge flag. The model is built
 * on this presenter's mHandler, so its results come back as messages in handleMessage. The
 * presenter registers as a family change observer when it is created and unregisters in onDestroy,
 * so onDestroy must be called to drop that registration. In every path the badge is forced on when
 * PersonalCore.isDiyHomeOneEnabled() is true.
 */
package com.calverex.smart.personal.center.plug.cell.toolbar.setting

import android.content.Context
import android.os.Message
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus
import com.calverex.smart.personal.center.plug.cell.toolbar.setting.ToolbarSettingContract.IPresenter
import com.calverex.smart.personal.center.plug.cell.toolbar.setting.ToolbarSettingContract.IView
import com.calverex.smart.personal.core.PersonalCore

class ToolbarSettingPresenter(context: Context, mView: IView) : BasePresenter(context),
    IPresenter, OnFamilyChangeObserver {

    private val context: Context
    private val model: ToolbarSettingModel
    private val view: IView

    /**
     * Registering here means every new presenter observes family changes right away; the cell
     * makes one per onAttach.
     */
    init {
        this.context = context
        view = mView
        model = ToolbarSettingModel(context, mHandler)
        registerFamilyObserver()
    }

    private fun registerFamilyObserver() {
        val familyService =
            MicroServiceManager.getInstance().getService(AbsFamilyService::class.java.getName()) as AbsFamilyService?
        familyService?.registerFamilyChangeObserver(this)
    }

    private fun unregisterFamilyObserver() {
        val familyService =
            MicroServiceManager.getInstance().getService(AbsFamilyService::class.java.getName()) as AbsFamilyService?
        familyService?.unregisterFamilyChangeObserver(this)
    }

    override fun refreshUpgradeStatus() {
        this.model.queryHomeUpgradeStatus()
    }

    /**
     * For example, NEW_VERSION gives true, any other or null status gives false unless DIY home
     * one is enabled, and FAILED gives just that flag. Unknown codes fall through to the base
     * handler.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            ToolbarSettingModel.REQUEST_SUCCESS -> {
                val result: Result<*> = msg.obj as Result<*>
                val status: HomeUpgradeStatus? = result.getObj() as HomeUpgradeStatus?
                val hasNewVersion =
                    status === HomeUpgradeStatus.NEW_VERSION || PersonalCore.isDiyHomeOneEnabled()
                view.setHasNewVersion(hasNewVersion)
            }

            ToolbarSettingModel.FAILED -> {
                view.setHasNewVersion(PersonalCore.isDiyHomeOneEnabled())
            }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.unregisterFamilyObserver()
        model.onDestroy()
    }

    /**
     * Does not query the new home; the badge drops to the DIY flag until the next refresh from tab
     * selection or resume.
     */
    override fun onFamilyChanged(familyId: Long, familyName: String?) {
        L.i(TAG, "Shift family to: $familyName")
        view.setHasNewVersion(PersonalCore.isDiyHomeOneEnabled())
    }

    companion object {
        private const val TAG = "PersonalCenterToolbarSettingPresenter"
    }
}
