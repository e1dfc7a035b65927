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
}
