/*
 * Exposes the hosting location settings as LiveData streams. Reading and saving both fetch the mc
 * type first, then switchMap into the hosting call only when that fetch succeeded; any other
 * status is passed on as one Resource with null data. getCity is independent and emits loading
 * followed by the maintenance result. Each returned LiveData runs its request when it becomes
 * active, so every call makes a new request.
 */
package com.calverex.security.vas.setting.hosting.location.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap

import com.calverex.security.vas.base.Resource
import com.calverex.security.vas.base.Status
import com.calverex.security.vas.base.ext.getGid
import com.calverex.security.vas.maintenance.repository.MaintenanceRepository
import com.calverex.security.vas.maintenance.repository.bean.CityResultBean
import com.calverex.security.vas.setting.alarm_platform.SettingRepository
import com.calverex.security.vas.setting.hosting.HostingRepository
import com.calverex.security.vas.setting.hosting.IHostingService
import com.calverex.security.vas.setting.hosting.business.bean.LocationInfoBean

class LocationInfoViewModel: ViewModel() {

    private val hostingService : IHostingService= HostingRepository()
    private val maintenanceRepository= MaintenanceRepository()

    private val settingRepository = SettingRepository()
    /**
     * Keeps only the type field of the settings result but copies status, message and extra, so
     * callers can pass a failure on unchanged.
     */
    private fun fetchMcType(): LiveData<Resource<Int?>> = liveData{
        val res = settingRepository.getMcType(getGid())
        return@liveData emit(Resource(res.status, res.data?.type, res.message, res.extra))
    }

    /**
     * The three arguments go to the repository as given; loading is emitted first so observers see
     * progress before the single result.
     */
    fun getCity(code:String,nativeCode:String,wholeHouseSupported:Boolean): LiveData<Resource<CityResultBean>> {
        return liveData {
            emit(Resource.loading())
            emit(maintenanceRepository.getCity(code,nativeCode,wholeHouseSupported))
        }
    }

    fun getLocationInfo():LiveData<Resource<LocationInfoBean>>{
        return fetchMcType().switchMap {
            // fetchMcType emits only once, so this branch runs once per returned LiveData.
            if (it.status == Status.SUCCESS) {
                liveData {
                    emit(Resource.loading())
                    // -1 when no mc type was returned
                    val res = hostingService.getLocationInfo(getGid(), it.data?:-1)
                    return@liveData emit(res)
                }
            }else{
                // The value is set at creation, so observers get the copied failure at once, with
                // no loading state before it.
                MutableLiveData<Resource<LocationInfoBean>>().apply {
                    value = Resource(it.status, null, it.message, it.extra)
                }
            }

        }
    }

    fun saveLocationInfo(locationInfo: LocationInfoBean): LiveData<Resource<Boolean>> {
        return fetchMcType().switchMap {
            if (it.status == Status.SUCCESS) {
                liveData {
                    emit(Resource.loading())
                    // Unlike the -1 used when reading, a missing mc type is sent as 0 here, and
                    // the save runs only after the mc type call has succeeded.
                    val res = hostingService.saveLocationInfo(getGid(), it.data?:0,locationInfo)
                    return@liveData emit(res)
                }
            }else{
                MutableLiveData<Resource<Boolean>>().apply {
                    value = Resource(it.status, null, it.message, it.extra)
                }
            }

        }
    }
}
