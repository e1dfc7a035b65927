package com.calverex.smart.activator.ui.kit.utils

/**
 * The add-device entrance's state that the pairing pages share (missing in the first commit,
 * written from its callers): the add ways the entrance shows, which the exposure event reports.
 * No line of the first commit fills the list, so it stays empty until one does.
 */
object ActivatorStateFromConstant {

    val addList: MutableList<String> = mutableListOf()
}
