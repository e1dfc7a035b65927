/*
 * Listener passed to the confirmation dialog the sort fragment opens.
 */
package com.calverex.security.vas.setting.hosting.associate

import com.calverex.smart.uispecs.component.util.ThingDialogUtils

internal class ConfirmDialogListener : ThingDialogUtils.ConfirmDialogListener {
}
