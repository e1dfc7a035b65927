/*
 * Source-retained annotation whose companion holds integer constants naming input and output
 * routing pairs.
 */
package com.calverex.smart.earphone.enhance.bean

@Retention(AnnotationRetention.SOURCE)
annotation class AudioSourceInputDef {
    companion object {
        const val BT_INPUT_BT_OUTPUT = 1

        const val MIC_INPUT_MIC_OUTPUT = 2

        const val MIC_INPUT_BT_OUTPUT = 3
    }
}
