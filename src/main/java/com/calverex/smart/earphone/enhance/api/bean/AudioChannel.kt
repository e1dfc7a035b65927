/*
 * Gives the left and right audio channels the integer values 0 and 1.
 */
package com.calverex.smart.earphone.enhance.api.bean

/**音频通道（左或右）*/
enum class AudioChannel(val value: Int) {
    /**左边*/
    LEFT(0),

    /**右边*/
    RIGHT(1),
    ;
}
