package com.calverex.smart.hometab

import androidx.fragment.app.Fragment

/**
 * Saves info of each tab.
 *
 * [tag] Tag of the tab.
 * [fragment] The tab.
 * [added] If created and added to fragment manager.
 */
internal class TabInfo(val tag: String, val fragment: Fragment, var added: Boolean = false)
