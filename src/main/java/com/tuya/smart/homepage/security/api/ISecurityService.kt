/*
 * Contract for getting a SecurityApi from a Context or a Fragment, either of which may return
 * null, plus a visibility value and listeners to watch it.
 */
package com.tuya.smart.homepage.security.api

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.api.VisibilityListener

interface ISecurityService {
    fun getSecurityApi(context: Context): SecurityApi?

    fun getFragmentSecurityApi(fragment: Fragment): SecurityApi?

    fun setVisibility(visibility: Int)

    fun addVisibilityListener(listener: VisibilityListener)

    fun removeVisibilityListener(listener: VisibilityListener)
}
