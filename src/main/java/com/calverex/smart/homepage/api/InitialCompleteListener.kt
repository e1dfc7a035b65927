package com.calverex.smart.homepage.api

import androidx.fragment.app.FragmentActivity

/**
 * Told once, when the home page's blocks have finished their first load.
 */
interface InitialCompleteListener {

    fun onInitialComplete(activity: FragmentActivity, container: LogicContainer)
}
