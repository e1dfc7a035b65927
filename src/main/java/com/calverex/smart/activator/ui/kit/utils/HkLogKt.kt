/*
 * Frames a message with dashes and logs it under the matter_hongkong tag; a null message prints as
 * null.
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt

fun logHkInfo(message: String?) {
    ThingActivatorLogKt.c("----------- $message ----------", "matter_hongkong")
}

fun logHkError(message: String?) {
    ThingActivatorLogKt.e("----------- $message ----------", "matter_hongkong")
}
