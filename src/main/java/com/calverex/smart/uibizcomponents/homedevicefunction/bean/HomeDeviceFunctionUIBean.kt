/*
 * Keeps the display values of one device function and mirrors each assignment into the views from
 * the describer. The icon, title and status views get text and color, and the root view gets the
 * content description. Getters return the stored field, not what the view shows, and initial
 * values are never pushed to views. When a describer getter returns null, the value is stored but
 * nothing on screen changes.
 */
package com.calverex.smart.uibizcomponents.homedevicefunction.bean

import android.graphics.Typeface
import android.text.Html
import androidx.annotation.ColorInt
import com.calverex.smart.uibizcomponents.homedevicefunction.api.IDeviceFunctionDescriber
import com.calverex.smart.uibizcomponents.homedevicefunction.api.IThingHomeDeviceFunction

/**
 * Replacing the describer does not reapply stored values to the new views; only later assignments
 * reach them.
 */
class HomeDeviceFunctionUIBean(var describer: IDeviceFunctionDescriber)
    : IThingHomeDeviceFunction {

    override var functionTypeface: Typeface? = null
        get() = field
        set(value) {
            field = value
            // The typeface is applied only to the icon view; the title and status keep their own.
            describer.getIcon()?.typeface = value
        }

    // The icon text is parsed as HTML before it is shown
    override var functionIcon: CharSequence? = ""
            get() = field
            set(value) {
                field = value
                describer.getIcon()?.text = Html.fromHtml(value.toString())
            }

    @ColorInt
    override var functionIconColor: Int = 0
        get() = field
        set(value) {
            field = value
            describer.getIcon()?.setTextColor(value)
        }

    override var functionName: CharSequence? = ""
        get() = field
        set(value) {
            field = value
            describer.getTitle()?.text = value
        }

    @ColorInt
    override var functionNameColor: Int = 0
        get() = field
        set(value) {
            field = value
            describer.getTitle()?.setTextColor(value)
        }

    override var functionStatus: CharSequence? = ""
        get() = field
        set(value) {
            field = value
            describer.getStatus()?.text = value
        }

    @ColorInt
    override var functionStatusColor: Int = 0
        get() = field
        set(value) {
            field = value
            describer.getStatus()?.setTextColor(value)
        }

    override var description: String = ""
        get() = field
        set(value) {
            field = value
            // The content description is set on the row's root, so accessibility services read it
            // for the whole row.
            describer.getRoot().contentDescription = value
        }

}
