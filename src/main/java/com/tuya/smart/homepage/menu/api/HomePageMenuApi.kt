/*
 * Declares the calls a home page menu exposes: setup with a context, a menu view for a fragment,
 * the current home id, start, release and destroy, plus a tab listener built from a menu view.
 */
package com.tuya.smart.homepage.menu.api

import android.content.Context
import androidx.fragment.app.Fragment
import unnamed.MenuTabChangedListener
import unnamed.MenuView

interface HomePageMenuApi {
    fun init(context: Context)
    fun obtainMenuView(fragment: Fragment): MenuView?
    fun bindContext(context: Context)
    fun setHomeId(homeId: Long)
    fun onStart(context: Context)
    fun release()
    /** The menu's listener for the page's tab switches and lifecycle. */
    fun createTabChangedListener(view: HomePageMenuContract.View<*>): MenuTabChangedListener
    fun destroy()
}
