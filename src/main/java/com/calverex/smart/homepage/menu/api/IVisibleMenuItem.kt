/*
 * Extends a menu entry with what a toolbar needs to place it: a View visibility value, an order
 * index, show rules, an optional guide for its view, and view creation and detachment.
 */
package com.calverex.smart.homepage.menu.api

import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.GuideParam

interface IVisibleMenuItem : IMenuItem {
    fun getVisibility() : Int

    fun onDetach()

    fun createGuideParam(view : View) : GuideParam?

    fun index() : Int

    fun isAlwaysVisible() : Boolean

    fun shouldShow() : Boolean

    /**
     * create view of menu
     */
    fun createView(context : Context, lifecycleOwner: LifecycleOwner, toolbar: Toolbar) : View
}
