/*
 * A lazily created singleton that turns a numeric panel event into a stat event id and hands it,
 * with optional parameters, to StatService.
 */
package com.calverex.smart.device_detail.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

class DeviceDetailLogRecorder private constructor(){
    /**
     * Looked up once at construction; if the service is absent then, logPanelEvent does nothing
     * for the life of the instance.
     */
    private val statService: StatService? =
        MicroContext.getServiceManager()
            .find(StatService::class.java.name) as StatService?


    fun logPanelEvent(panelEvent: Int, parameterMap: Map<String, Any>?) {
        // 面板事件编号对应的埋点事件 id
        var eventEnumName: String? = ""
        // Only events 1 to 9 and 16 have ids; any other number keeps the empty string and is still
        // passed on.
        when (panelEvent) {
            1 -> eventEnumName =
                "bd23ecc8a5f72de3c88eb6dfc15cc022"

            2 -> eventEnumName =
                "2e41799eedc1b691b3ed62f8f055d8a7"

            3 -> eventEnumName = "0d161de239fb7939c4d483c7f10fa2e3"
            4 -> eventEnumName = "537dc57e13433a622a598af6d66bfa76"
            5 -> eventEnumName =
                "cd177132df40c87ad222257c46d86319"

            6 -> eventEnumName =
                "a5b0ac4086e5417d5d4b076d38bc66aa"

            7 -> eventEnumName =
                "59854d971407f10ebe5b80fc945cc33f"

            8 -> eventEnumName =
                "a3bb341d27dd08fe0230ba29bf6e05d9"

            9 -> eventEnumName =
                "44050ab24b8a7a804cffd77c546f9a52"

            16 -> eventEnumName =
                "313feb9fdb407bcf03a28ce0e1e3765d"

            else -> {}
        }
        if (statService != null) {
            // With parameters the event is reported; with a null map the id goes to flushEvents
            // instead.
            if (parameterMap != null) {
                statService!!.reportEvent(eventEnumName, parameterMap)
            } else {
                statService!!.flushEvents(eventEnumName)
            }
        }
    }

    companion object {

        /**
         * Volatile plus the second null check inside the lock means that concurrent first callers
         * create only one instance.
         */
        @Volatile
        private var INSTANCE: DeviceDetailLogRecorder? = null

        val instance: DeviceDetailLogRecorder?
            get() {
                if (INSTANCE == null) {
                    synchronized(DeviceDetailLogRecorder::class.java) {
                        if (INSTANCE == null) {
                            INSTANCE = DeviceDetailLogRecorder()
                        }
                    }
                }
                return INSTANCE
            }
    }
}
