/*
 * Opens a payment mini widget after logging a statistics event. openPayWidget generates one random
 * id and reports it, with the category code and duration, through StatUtils. It then looks up the
 * widget service from MicroContext and shows a widget whose URL embeds the same category code and
 * id, so the logged event and the opened widget share that id. The view model keeps no state
 * between calls.
 */
package com.calverex.smart.message.base.activity.remind.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService
import com.calverex.smart.api.MicroContext
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator
import com.calverex.smart.message.utils.StatUtils
import java.util.HashMap
import java.util.Locale

internal class PayWidgetViewModel : ViewModel() {


    companion object {
        const val PAY_WIDGET_EVENT_ID = "thing_d8vo1rfhuvmwfvudaacxwi1y04svg80n"

        const val MSG_CENTER_CHARGE_WIDGET_HEIGHT = 80
        const val PAY_WIDGET_URL_PATTERN =
            "godzilla://tyzykwbffeandlkjjw?miniWidgetStyle=1.15&categoryCode=%s&utm_rtid=%s"

        const val PARAM_CONTAINER_TYPE = "container_type"
        const val PARAM_CONTAINER_VALUE = "native"
        const val PARAM_UTM_SOURCE = "utm_source"
        const val PARAM_UTM_DEFAULT_SOURCE = "app"
        const val PARAM_UTM_MEDIUM = "utm_medium"
        const val PARAM_UTM_DEFAULT_MEDIUM = "direct"
        const val PARAM_RTID = "utm_rtid"
        const val PARAM_CATEGORY_CODE = "category_code"
        const val PARAM_DURATION = "duration"
    }


    /**
     * Opens the payment widget for the specified category code and duration.
     *
     * @param context      The Android context.
     * @param categoryCode The category code for the payment widget.
     * @param duration     The duration reported with the statistics event.
     */
    fun openPayWidget(
        context: Context,
        categoryCode: String,
        duration: Long
    ) {
        // A new id is generated on each call; it is used both as the utm_rtid event parameter and
        // as the second URL placeholder.
        val rtId: String = RandomStringGenerator.generate()
        val params: MutableMap<String, String> = HashMap()

        params[PARAM_CONTAINER_TYPE] = PARAM_CONTAINER_VALUE
        params[PARAM_UTM_SOURCE] = PARAM_UTM_DEFAULT_SOURCE
        params[PARAM_UTM_MEDIUM] = PARAM_UTM_DEFAULT_MEDIUM
        params[PARAM_RTID] = rtId
        params[PARAM_CATEGORY_CODE] = categoryCode
        params[PARAM_DURATION] = duration.toString()
        // The event is sent before the service lookup, so it is logged even when no widget is
        // shown.
        StatUtils.onEvent(PAY_WIDGET_EVENT_ID, params)
        val widgetService: AbsMiniWidgetService? = MicroContext.getService<AbsMiniWidgetService>(
            AbsMiniWidgetService::class.java.name
        )
        // If the service is not available, the call ends silently after logging.
        if (null != widgetService) {
            // Locale.ROOT keeps the formatting independent of the device locale. The first %s gets
            // categoryCode and the second gets rtId, and MSG_CENTER_CHARGE_WIDGET_HEIGHT is passed
            // as the last argument.
            widgetService.showWidget(
                context, String.format(
                    Locale.ROOT,
                    PAY_WIDGET_URL_PATTERN,
                    categoryCode,
                    rtId
                ), MSG_CENTER_CHARGE_WIDGET_HEIGHT
            )
        }
    }
}
