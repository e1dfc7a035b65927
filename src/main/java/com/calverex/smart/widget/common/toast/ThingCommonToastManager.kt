/*
 * Turns a toast style into a ready toast builder: it loads the style's drawable and returns a
 * builder from ThingToastManager with that icon set, leaving the text and the showing to the
 * caller. The factory keeps only the application context, never the passed-in one.
 */
package com.calverex.smart.widget.common.toast

import android.content.Context
import androidx.core.content.ContextCompat
import com.calverex.smart.widget.common.toast.api.IThingCommonToastBuilder
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.toast.ThingToastManager
import com.calverex.smart.widget.toast.api.IThingToastBuilder
import kotlin.jvm.JvmStatic

/**
 *    desc   : commonui toast
 */
class ThingCommonToastManager private constructor(private val context: Context) :
    IThingCommonToastBuilder {

    override fun showStyled(style: ThingCommonToastStyleEnum): IThingToastBuilder {
        val drawable = ContextCompat.getDrawable(context, style.drawabelRes)
        val builder = ThingToastManager.create(context)
        // If the drawable cannot be loaded, the builder comes back without an icon.
        if (drawable != null) {
            builder.setIcon(drawable)
        }
        return builder
    }

    companion object {
        @JvmStatic
        fun create(context: Context): IThingCommonToastBuilder =
            ThingCommonToastManager(context.applicationContext)
    }
}
