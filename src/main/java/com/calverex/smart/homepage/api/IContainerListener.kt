package com.calverex.smart.homepage.api

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Told by the home logic service when the home page's activity and its fragment are bound.
 */
interface IContainerListener {

    fun onFragmentCreated(fragment: Fragment)

    fun onActivityCreated(activity: FragmentActivity)
}
