package com.calverex.smart.uibizcomponents.homedevicelinearcard

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

/**
 * A large device card's sub-views under the short names of a minified build; the named getters of
 * [IDeviceCardDescriber] hand on to them. The function list, its text, the recommended scene and
 * the status helper are the large card's own.
 */
interface ILargeDeviceCardDescriber : IDeviceCardDescriber {
    /** Status text. */
    fun a(): ThingTextView?

    /** Room name. */
    fun b(): ThingTextView?

    /** Divider before the hide tag. */
    fun c(): ThingTextView?

    /** Divider. */
    fun d(): ThingTextView?

    /** Switch. */
    fun e(): ThingTextView?

    /** Device name. */
    fun f(): ThingTextView?

    /** Device function list. */
    fun g(): RecyclerView?

    /** Switch "off" half. */
    fun h(): ThingTextView?

    /** Device function text. */
    fun i(): ThingTextView?

    /** Group icon. */
    fun j(): ThingTextView?

    /** Recommended scene. */
    fun k(): LinearLayout?

    /** Hide tag. */
    fun l(): ThingImageView?

    /** Offline (Bluetooth) mark. */
    fun m(): ThingTextView?

    /** Switch "on" half. */
    fun n(): ThingTextView?

    /** Switch image. */
    fun o(): ThingImageView?

    /** Status helper. */
    fun p(): View?

    /** Device image. */
    fun q(): ThingImageView?

    /** Function arrow. */
    fun r(): ThingTextView?

    override fun getStatusView(): ThingTextView? = a()

    override fun getRoomView(): ThingTextView? = b()

    override fun getHideTagDivideView(): ThingTextView? = c()

    override fun getDivideView(): ThingTextView? = d()

    override fun getSwitchView(): ThingTextView? = e()

    override fun getDeviceNameView(): ThingTextView? = f()

    override fun getSwitchRightView(): ThingTextView? = h()

    override fun getGroupIconView(): ThingTextView? = j()

    override fun getDevHideTagView(): ThingImageView? = l()

    override fun getOfflineView(): ThingTextView? = m()

    override fun getSwitchLeftView(): ThingTextView? = n()

    override fun getSwitchCompatView(): ThingImageView? = o()

    override fun getDeviceImageView(): ThingImageView? = q()

    override fun getFunctionArrowView(): ThingTextView? = r()
}
