/*
 * Gives ICameraQuickOpera implementations empty defaults for the event, handler, item selection
 * and detach callbacks, so subclasses supply only isSupported, execute and onDeviceChanged.
 */
package com.calverex.smart.homearmed.camera.api

import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.homearmed.camera.bean.CameraQuickOperaItem

abstract class AbsCameraQuickOpera  : ICameraQuickOpera {
    override fun onEvent(any: Any) = Unit

    override fun bindHandler(handler: SafeHandler?) = Unit

    override fun onItemSelected(operaItem: CameraQuickOperaItem) = Unit

    override fun onDetachedFromWindow() = Unit
}
