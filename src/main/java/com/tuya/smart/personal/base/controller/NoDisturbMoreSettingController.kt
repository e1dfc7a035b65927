/*
 * Contract between the switch-setting screen and its presenter. The presenter creates its model
 * with the base presenter's mHandler and reads the menu list from the model synchronously, then
 * hands it to the view. It forwards switch changes to the model. It also reacts to handler
 * messages by reloading the menus or showing an error toast.
 */
package com.tuya.smart.personal.base.controller

import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.mvp.view.IView
import com.tuya.smart.personal.base.model.nodisturb.INoDisturbMoreSettingModel
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.MenuBean
import unnamed.NoDisturbMoreSettingModel

/**
 * 消息推送开关设置的控制器
 */
interface NoDisturbMoreSettingController {

    interface NoDisturbMoreSettingView : IView {
        fun showSwitchList(nodisturbSwitchList: List<MenuBean>)
    }

    class NoDisturbMoreSettingPresenter(private val mContext: Context, private val mView: NoDisturbMoreSettingView) : BasePresenter() {

        private val model: INoDisturbMoreSettingModel = NoDisturbMoreSettingModel(mContext, mHandler)

        fun loadMenus() {
            com.tencent.matrix.trace.core.AppMethodBeat.i(46279)
            val list = model.getMenuList()
            mView.showSwitchList(list)
            com.tencent.matrix.trace.core.AppMethodBeat.o(46279)
        }

        fun onSwitchChanged(bean: MenuBean, open: Boolean) {
            com.tencent.matrix.trace.core.AppMethodBeat.i(46280)
            val tag = bean.tag
            // Only the TAG_OTHER row changes anything, turning marketing push on or off.
            // TAG_NORMAL, any other tag and a null tag all do nothing.
            when (tag) {
                "TAG_NORMAL" -> {
                }
                "TAG_OTHER" -> {
                    model.setPushEnabled(PushType.PUSH_MARKETING, open)
                }
                else -> {
                }
            }
            com.tencent.matrix.trace.core.AppMethodBeat.o(46280)
        }

        override fun handleMessage(msg: Message): Boolean {
            com.tencent.matrix.trace.core.AppMethodBeat.i(46281)
            // Message 100 reloads the list. Message -100 expects msg.obj to be a Result and shows
            // its error; an obj of any other type throws ClassCastException. Every message still
            // reaches the base handler, and its return value is passed back.
            when (msg.what) {
                100 -> {
                    loadMenus()
                }
                -100 -> {
                    val result = msg.obj as Result
                    mView.showToast(result.error)
                }
                else -> {
                }
            }
            val p = super.handleMessage(msg)
            com.tencent.matrix.trace.core.AppMethodBeat.o(46281)
            return p
        }

    }
}
