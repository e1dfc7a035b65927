/*
 * Interface for the model behind the switch-settings screen. It supplies the menu rows to show and
 * turns a given push type on or off.
 */
package com.tuya.smart.personal.base.model.nodisturb

import com.tencent.matrix.trace.core.AppMethodBeat
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.MenuBean

/**
 * 更多推送开关设置
 */
interface INoDisturbMoreSettingModel {

    fun getMenuList(): List<MenuBean>

    fun setPushEnabled(msgType: PushType, open: Boolean)

    companion object {
        init {
            AppMethodBeat.i(46283)
            AppMethodBeat.o(46283)
        }
    }
}
