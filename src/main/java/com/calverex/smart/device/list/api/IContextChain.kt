/*
 * Declares a single hook through which an implementer receives a FragmentActivity.
 */
package com.calverex.smart.device.list.api

import androidx.fragment.app.FragmentActivity

interface IContextChain {

    fun addActivity(activity: FragmentActivity)

}
