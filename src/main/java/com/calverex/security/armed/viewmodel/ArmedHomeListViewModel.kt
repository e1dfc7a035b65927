package com.calverex.security.armed.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.sdk.bean.DeviceBean

/** The armed home page's devices: the home's device list, read again when devices come or go. */
class ArmedHomeListViewModel : ViewModel() {

    private val devices = MutableLiveData<List<DeviceBean>>()

    fun getDevices(): LiveData<List<DeviceBean>> = devices

    fun refreshDevices(homeBean: HomeBean?) {
        devices.value = homeBean?.deviceList.orEmpty()
    }
}
