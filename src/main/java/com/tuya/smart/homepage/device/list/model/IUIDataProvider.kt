/*
 * Exposes home item UI beans both as a current list and as observable LiveData.
 */
package com.tuya.smart.homepage.device.list.model

import androidx.lifecycle.LiveData
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

interface IUIDataProvider {
    fun getItems(): List<HomeItemUIBean>
    val itemsLiveData: LiveData<List<HomeItemUIBean>>
}
