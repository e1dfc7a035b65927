/*
 * Builds a ChooseCityViewModel whose DefaultConditionRepository talks to an IConditionService
 * proxy. On queryCitiesByCountry the proxy records the country and answers Berlin, 北京 and Paris;
 * on queryLocationCity it answers the given city, or an error when that city is null. The
 * FamilySettingRepository proxy returns null from every method. Most tests load the list, feed a
 * longitude and latitude, drain the main looper and then check search results and lookups by id.
 * The last test instead lets LocationHelper read the last known network position from a shadowed
 * LocationManager.
 */
package com.calverex.smart.scene.condition.position

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.service.IConditionService
import com.calverex.smart.scene.core.domain.condition.LoadCityListUseCase
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.repository.api.FamilySettingRepository
import com.calverex.smart.scene.repository.db.SceneDataBase_Impl
import com.calverex.smart.scene.repository.repository.DefaultConditionRepository
import java.lang.reflect.Proxy
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.LocationHelper

/** The city picker: the country's cities, the search over them, and the located city. */
@RunWith(RobolectricTestRunner::class)
class ChooseCityViewModelTest {

    /**
     * Holds the country codes passed to queryCitiesByCountry, in call order; the assertion shows a
     * single query made with the default locale's country.
     */
    private val countries = mutableListOf<Any?>()

    /**
     * Builds a city from an id, a name and a pinyin; the second constructor argument is P followed
     * by the id, and the first is left empty.
     */
    private fun city(id: String, name: String, pinyin: String) = LocationCity("", "P$id", name, id, pinyin)

    @Suppress("UNCHECKED_CAST")
    private fun viewModel(located: LocationCity?): ChooseCityViewModel {
        val conditions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IConditionService::class.java)) { _, method, args ->
            when (method.name) {
                "queryCitiesByCountry" -> {
                    countries += args[0]
                    (args[1] as IResultCallback<List<LocationCity>>).onSuccess(
                        listOf(city("1", "Berlin", "berlin"), city("2", "北京", "beijing"), city("3", "Paris", "paris"))
                    )
                }
                "queryLocationCity" -> (args[2] as IResultCallback<LocationCity>).run {
                    // When no city is given, the proxy reports an error through onError instead of
                    // answering with a city.
                    if (located != null) onSuccess(located) else onError("500", "no city")
                }
                else -> error(method.name)
            }
            // Every answer goes through the callback, so the proxied call itself returns null.
            null
        } as IConditionService
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISceneService::class.java)) { _, method, _ ->
            require(method.name == "getConditionService") { method.name }
            conditions
        } as ISceneService
        val repository = DefaultConditionRepository(service, SceneDataBase_Impl())
        // Every method of this repository returns null, so any family setting the view model reads
        // comes back null.
        val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FamilySettingRepository::class.java)) { _, _, _ -> null } as FamilySettingRepository
        return ChooseCityViewModel(
            LocateCityByCoordinateUseCase(repository, Dispatchers.Unconfined),
            LoadCityListUseCase(repository, Dispatchers.Unconfined),
            FamilySettingUseCase(settings, Dispatchers.Unconfined),
            RuntimeEnvironment.getApplication()
        )
    }

    @Test
    fun theCountrysCitiesAreSearchedByNameOrSpellingAndAnEmptyIdIsTheLocatedCity() {
        val viewModel = viewModel(city("9", "Bern", "bern"))

        viewModel.loadCityList()
        // Longitude comes first and latitude second, both given as text.
        viewModel.updateLocation("7.4474", "46.9480")
        ShadowLooper.idleMainLooper()
        // Searching after idling works on the loaded list: BEI matches 北京 through its pinyin
        // beijing whatever its case, and no other name or spelling contains it.
        viewModel.search("BEI")

        assertEquals(listOf(Locale.getDefault().country), countries)
        assertEquals(listOf("北京"), viewModel.getSearchResult().value.map { it.city })
        // A query of only a space gives back all three cities rather than none.
        viewModel.search(" ")
        assertEquals(3, viewModel.getSearchResult().value.size)
        // getCity looks a city up in the loaded list by its id, while an empty id is expected to
        // give the located city.
        assertEquals("Paris", viewModel.getCity("3")?.city)
        assertEquals("Bern", viewModel.getCity("")?.city)
    }

    @Test
    fun aPositionWithoutCityLeavesNoLocatedCity() {
        val viewModel = viewModel(null)

        // The proxy answers with an error, so no located city is set, and getCity with an empty id
        // then gives null.
        viewModel.updateLocation("0", "0")
        ShadowLooper.idleMainLooper()

        assertNull(viewModel.getLocationCity().value)
        assertNull(viewModel.getCity(""))
    }

    @Test
    fun anApproximatePositionAloneLocatesTheCity() {
        // the phone lets the app have its approximate position only (Android 12's "approximate")
        val app = RuntimeEnvironment.getApplication()
        LauncherApplicationAgent.getInstance().init(app)
        // Only coarse location is granted, and only the network provider is enabled, with a last
        // known location; the test checks that this is enough for a position to be reported.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val phone = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        phone.setLocationEnabled(true)
        phone.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        phone.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply {
            longitude = 7.4474
            latitude = 46.948
            time = System.currentTimeMillis()
        })
        val viewModel = viewModel(city("9", "Bern", "bern"))
        val positions = mutableListOf<Pair<String, String>>()

        // what the city page does once the location permission is answered (on opening and on "relocate")
        LocationHelper.update { lon, lat ->
            positions += lon to lat
            // The callback hands over longitude and then latitude as text, which is recorded and
            // passed to the view model in that same order.
            viewModel.updateLocation(lon, lat)
        }
        // Idling runs whatever the helper and the view model posted, so the recorded position and
        // the located city are in place before the checks.
        ShadowLooper.idleMainLooper()

        // Exactly one position is reported for the single update call.
        assertEquals(listOf("7.4474" to "46.948"), positions)
        assertEquals("Bern", viewModel.getCity("")?.city)
    }
}
