package com.calverex.smart.device.list.api.dp.ui

import android.content.Context
import com.calverex.smart.device.list.api.ui.IDpController

/**
 * Gives the controllers of the data points that a device card's shortcuts set.
 */
interface IDpControllerProvider {

    /** The controller that a card's shortcuts and status refreshes go through, for this screen. */
    fun provideDpController(context: Context): IDpController

    /** The factory of a card's shortcut dialog (its content, title and footer). */
    fun provideDpDialogFactory(): IDpDialogFactory

    /** The pages' own content for the shortcut dialog, if any. */
    fun customContentProvider(): IDpCustomContentProvider?
}
