/*
 * Declares an open IPanelMoreUseCase implementation. Its nested SwitchType enum pairs each switch
 * constant with the string value kept in type.
 */
package com.calverex.smart.panel.usecase.panelmore.manager

import android.annotation.SuppressLint

import com.calverex.smart.panel.usecase.panelmore.api.IPanelMoreUseCase

@SuppressLint("ThingCheckDestroy")
open class PanelMoreUseCaseManager: IPanelMoreUseCase {

    /**
     * 开关类型
     */
    enum class SwitchType(val type: String) {
        OFFLINE_REMIND("offline_remind")
    }
}
