/*
 * Describes a named menu entry that takes a data source, reports whether it is shown or enabled,
 * lets observers follow its visibility and saves its state to a Bundle.
 */
package com.calverex.smart.homepage.menu.api

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

interface IMenuItem {
    fun name() : String
    fun observeState(observer: Observer<Boolean>)

    fun onAttach(context : Context)

    fun setDataSource(source : IMenuDataSource)

    fun isShown() : Boolean

    fun isEnabled() : Boolean

    fun onSaveState(state : Bundle?)

    fun onRestoreState(state : Bundle?)

    fun observeVisibilityChange(owner : LifecycleOwner?, block : Observer<Boolean>)
}
