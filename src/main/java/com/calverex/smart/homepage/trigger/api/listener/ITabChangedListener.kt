/*
 * Callbacks for entering and leaving a tab; the activity may be null.
 */
package com.calverex.smart.homepage.trigger.api.listener

import android.app.Activity

interface ITabChangedListener {

    fun onTabEnter(activity: Activity?)

    fun onTabLeave(activity: Activity?)
}
