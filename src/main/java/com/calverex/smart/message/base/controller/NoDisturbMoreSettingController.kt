/*
 * Backs a screen of no-disturb push switches with a view contract and a presenter. The presenter
 * builds its model on the handler it inherits from BasePresenter and gets that model's results
 * back as handler messages. Message 100 reloads the switch list from the model into the view, and
 * message -100 shows a network error. A switch toggled in the view comes back through
 * updateMenuSwitch, and only the "TAG_OTHER" item changes a setting on the model.
 */
package com.calverex.smart.message.base.controller

import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.mvp.view.IView
import com.calverex.smart.message.base.model.nodisturb.NoDisturbMoreSettingModel
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.MenuBean
import com.tuya.smart.personal.base.model.nodisturb.INoDisturbMoreSettingModel

interface NoDisturbMoreSettingController {
    interface NoDisturbMoreSettingView : IView {
        fun showSwitchList(nodisturbSwitchList: List<MenuBean>)
    }

    class NoDisturbMoreSettingPresenter(
        private var context: Context,
        private var view: NoDisturbMoreSettingView
    ) : BasePresenter() {
        /**
         * Superclass construction runs before this initializer, so mHandler is read only after
         * BasePresenter has been built.
         */
        private var model: INoDisturbMoreSettingModel = NoDisturbMoreSettingModel(context, mHandler)

        /**
         * "TAG_NORMAL" is matched but does nothing, and any other tag is ignored too; only
         * "TAG_OTHER" turns marketing push on or off to match checked.
         */
        fun updateMenuSwitch(bean: MenuBean, checked: Boolean) {
            when (bean.tag) {
                "TAG_NORMAL" -> {}
                "TAG_OTHER" -> {
                    model.setPushEnabled(PushType.PUSH_MARKETING, checked)
                }
            }
        }

        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                100 -> {
                    loadSwitchList()
                }
                -100 -> {
                    // The cast throws if obj is not a Result, so senders of -100 must attach one.
                    val result = msg.obj as Result<*>
                    NetworkErrorHandler.showError(context, result.errorCode, result.error)
                }
            }
            // Both handled codes still fall through to the superclass, so its own handling runs
            // for every message.
            return super.handleMessage(msg)
        }

        /**
         * Runs synchronously: the model's list is read on the calling thread and passed straight
         * to the view.
         */
        fun loadSwitchList() {
            val result: List<MenuBean> = model.getMenuList()
            view.showSwitchList(result)
        }
    }
}
