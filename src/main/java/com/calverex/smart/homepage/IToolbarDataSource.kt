package com.calverex.smart.homepage

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData

/**
 * What the home's toolbar shows (AbsHomeToolbarService.initToolbar): the title and subtitle, the
 * view that picks the home, whether the indicator shows, and the add menu's name and icon.
 */
interface IToolbarDataSource {
    fun titleData(): LiveData<String>

    fun subtitleData(): LiveData<String>

    fun selectView(): View

    fun indicatorData(): LiveData<Boolean>

    fun menuName(): String?

    fun menuIcon(): Drawable?
}
