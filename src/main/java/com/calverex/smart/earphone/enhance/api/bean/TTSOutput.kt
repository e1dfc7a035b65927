package com.calverex.smart.earphone.enhance.api.bean

/**
 * Code and format are var, so a change to one entry is seen by every user of it.
 */
enum class TTSOutput(var code: Int, var format:String) {

    DEFAULT(0, "DEFAULT"),
    /**
     * Output to Phone
     */
    SYSTEM_MIC(1,"SYSTEM_MIC"),

    /**
     * Output to Bluetooth Headset
     */
    SYSTEM_BLUETOOTH(2,"SYSTEM_BLUETOOTH"),

    /**
     * Send to Device
     */
    DEVICE(3,"DEVICE");

    companion object {
        /**
         * Any code outside 0 to 3 maps to DEFAULT instead of failing.
         */
        fun convert(code: Int): TTSOutput {
            return entries.find { it.code == code } ?: DEFAULT
        }
    }
}
