package com.zenlanex.smart.gzlminiapp.ide.view

import android.view.View

/** The developer tools' floating button over a debugged mini app's screens. */
interface IDtoolsPopView {
    val view: View

    /** Places the button at these bounds within its parent. */
    fun layoutPopView(left: Int, top: Int, right: Int, bottom: Int)

    /** True when a stored position was applied to the button. */
    fun isPopViewLaidOut(): Boolean

    /** Shows the IDE connection's state on the button. */
    fun setConnectStatus(status: MQTTConnectStatus)

    fun release()
}
