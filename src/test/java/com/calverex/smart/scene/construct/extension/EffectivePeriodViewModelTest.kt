/*
 * Builds EffectivePeriodViewModel over a real DefaultConditionRepository whose cloud condition
 * service is a proxy. It then checks two things: a city located from coordinates survives a later
 * period change, and city ids either resolve or fail. The condition proxy answers a coordinate
 * lookup with one fixed city and an id lookup with a city only for id 3, calling the callback
 * synchronously; any other method throws. Use cases run on Dispatchers.Unconfined. The main looper
 * is idled after setLocation so the located city is stored before updateExpr reads it.
 */
package com.calverex.smart.scene.construct.extension

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.service.IConditionService
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase
import com.calverex.smart.scene.core.domain.extension.LocateCityByCityIdUseCase
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.constant.TimeInterval
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.repository.api.FamilySettingRepository
import com.calverex.smart.scene.repository.db.SceneDataBase_Impl
import com.calverex.smart.scene.repository.repository.DefaultConditionRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The effective period: the city of the home's position or of a city id, kept through period changes. */
@RunWith(RobolectricTestRunner::class)
class EffectivePeriodViewModelTest {

    @Suppress("UNCHECKED_CAST")
    private fun viewModel(): EffectivePeriodViewModel {
        val conditions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IConditionService::class.java)) { _, method, args ->
            when (method.name) {
                "queryLocationCity" -> (args[2] as IResultCallback<LocationCity>).onSuccess(LocationCity("", "BE", "Bern", "9", "bern"))
                "queryLocationCityById" -> (args[1] as IResultCallback<LocationCity>).run {
                    // Id 3 answers with a city, and any other id reaches onError, which
                    // getCityById turns into a result with null data, as the last assert shows.
                    if (args[0] == 3L) onSuccess(LocationCity("", "IDF", "Paris", "3", "paris")) else onError("404", "no city")
                }
                else -> error(method.name)
            }
            // The callback has already run, so the proxy method itself returns null.
            null
        } as IConditionService
        // Every method of the scene service returns the same condition proxy, whatever sub-service
        // was asked for.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISceneService::class.java)) { _, _, _ -> conditions } as ISceneService
        // The repository also takes a database instance, built here directly.
        val repository = DefaultConditionRepository(service, SceneDataBase_Impl())
        // Family settings answer null to every call.
        val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FamilySettingRepository::class.java)) { _, _, _ -> null } as FamilySettingRepository
        return EffectivePeriodViewModel(
            LocateCityByCoordinateUseCase(repository, Dispatchers.Unconfined),
            LocateCityByCityIdUseCase(repository, Dispatchers.Unconfined),
            FamilySettingUseCase(settings, Dispatchers.Unconfined),
        )
    }

    @Test
    fun theLocatedCityStaysWhenAnotherPeriodIsChosenAndACityIdIsLookedUp() {
        val viewModel = viewModel()

        // The proxy ignores these coordinate strings and returns the same city for any position.
        viewModel.setLocation("7.4474", "46.9480")
        ShadowLooper.idleMainLooper()
        // Choosing the night period with a full-day span must keep the city set by the lookup
        // above.
        viewModel.updateExpr(timeInterval = TimeInterval.TIME_INTERVAL_NIGHT.value, start = "00:00", end = "23:59")

        val expr = viewModel.conditionFlow.value.expr
        assertEquals("timeCheck", viewModel.conditionFlow.value.condType)
        // The located city's name and id stay in the expression, and the condition type is
        // timeCheck.
        assertEquals(listOf("night", "Bern", "9", "1111111"), listOf(expr.timeInterval, expr.cityName, expr.cityId, expr.loops))
        // getCityById suspends, so each call runs inside runBlocking.
        assertEquals("Paris", runBlocking { viewModel.getCityById(3L) }.data?.city)
        assertEquals(null, runBlocking { viewModel.getCityById(4L) }.data)
    }
}
