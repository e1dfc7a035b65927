package com.calverex.smart.homepage.api

import androidx.lifecycle.LiveData

/**
 * The home page's header data that AbsHomeDataService hands out: the current family's name, the
 * user's avatar, whether the user may manage the family, whether the home is complete, and
 * dashboard changes.
 */
interface IHomeDataApi {

    fun getFamilyName(): LiveData<String>

    fun getAvatar(): LiveData<String>

    fun getCanManageFamily(): LiveData<Boolean>

    fun getHomeAvailable(): LiveData<Boolean>

    fun getDashboardChange(): LiveData<Boolean>

    /** The toolbar's title: the current family's name. */
    fun titleData(): LiveData<String>

    /** The toolbar's subtitle line under the title. */
    fun subtitleData(): LiveData<String>

    /** Whether the toolbar's indicator shows: the family's setup state. */
    fun indicatorData(): LiveData<Boolean>

    /** Whether the family switcher loads on its own (the family service's setFamilyAutoLoad). */
    fun getFamilyAutoLoadData(): LiveData<Boolean>
}
