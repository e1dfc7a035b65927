package com.calverex.smart.scene.condition.position

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.scene.core.domain.condition.LoadCityListUseCase
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The city picker: the cities of the phone's country, the ones whose name or spelling matches a
 * search, and the city at the phone's position.
 */
@HiltViewModel
class ChooseCityViewModel @Inject constructor(
    private val locateCityByCoordinateUseCase: LocateCityByCoordinateUseCase,
    private val loadCityListUseCase: LoadCityListUseCase,
    private val familySettingUseCase: FamilySettingUseCase,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    private val cityList = MutableStateFlow<List<LocationCity>>(emptyList())
    private val searchResult = MutableStateFlow<List<LocationCity>>(emptyList())
    private val locationCity = MutableStateFlow<LocationCity?>(null)

    fun getCityList(): StateFlow<List<LocationCity>> = cityList

    fun getSearchResult(): StateFlow<List<LocationCity>> = searchResult

    fun getLocationCity(): StateFlow<LocationCity?> = locationCity

    /** Loads the cities of the SIM's (else the network's, else the locale's) country. */
    fun loadCityList() {
        val countryCode = ThingCommonUtil.getCountryCode(context, Locale.getDefault().country)
        viewModelScope.launch {
            val result = loadCityListUseCase(countryCode)
            if (result is Result.Success) {
                cityList.value = result.data
            }
        }
    }

    /** The cities whose name or spelling holds [key] (case aside); a blank key gives all of them. */
    fun search(key: String) {
        val query = key.trim()
        searchResult.value = if (query.isEmpty()) {
            cityList.value
        } else {
            cityList.value.filter {
                it.city?.contains(query, true) == true || it.pinyin?.contains(query, true) == true
            }
        }
    }

    /** Looks up the city at the position; it becomes the located city when the cloud names one. */
    fun updateLocation(lon: String, lat: String) {
        viewModelScope.launch {
            val result = locateCityByCoordinateUseCase(lon to lat)
            if (result is Result.Success) {
                locationCity.value = result.data
            }
        }
    }

    /** The listed city of [cityId]; an empty id is the located city. */
    fun getCity(cityId: String): LocationCity? =
        if (cityId.isEmpty()) locationCity.value else cityList.value.find { it.cityId == cityId }
}
