/*
 * Runs the weather use cases directly inside runBlocking over a DefaultConditionRepository. The
 * repository's IConditionService proxy answers queryWeatherCondition with the two items parsed
 * from cloudItems: temp, a value item with operators and a range, and condition, an enum item with
 * two choices. The proxy records each home id it is asked for in homes. The four recorded ids in
 * the first test show that each use case call asks the cloud again rather than reusing an earlier
 * answer.
 */
package com.calverex.smart.scene.condition.weather.detail

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.service.IConditionService
import com.calverex.smart.scene.core.domain.condition.LoadEditWeatherDetailUseCase
import com.calverex.smart.scene.core.domain.condition.LoadWeatherDetailUseCase
import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase
import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.condition.ConditionItemList
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.repository.db.SceneDataBase_Impl
import com.calverex.smart.scene.repository.repository.DefaultConditionRepository
import com.alibaba.fastjson.JSON
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The weather list and detail: the cloud's weather items as values or choices, with an edited condition's choice. */
@RunWith(RobolectricTestRunner::class)
class WeatherDetailUseCasesTest {

    /**
     * Holds the home ids sent to queryWeatherCondition, one entry per query, in call order.
     */
    private val homes = mutableListOf<Any?>()

    /**
     * The temp item's operators are a JSON string nested inside the JSON, and its range sits in a
     * nested property object; the condition item lists its choices as [value, label] pairs.
     */
    private val cloudItems = """{"envConds":[
        {"entityType":3,"entitySubId":"temp","entityName":"Temperature","operators":"[\"<\",\"==\",\">\"]",
         "property":{"type":"value","property":{"type":"value","min":-40,"max":50,"step":1,"unit":"℃"}}},
        {"entityType":3,"entitySubId":"condition","entityName":"Weather","valueRangeJson":[["sunny","Sunny"],["rainy","Rainy"]],
         "property":{"type":"enum"}}]}"""

    @Suppress("UNCHECKED_CAST")
    private fun repository(): DefaultConditionRepository {
        val conditions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IConditionService::class.java)) { _, method, args ->
            require(method.name == "queryWeatherCondition") { method.name }
            // args[0] is the home id and args[3] is the callback; the arguments between them are
            // not checked.
            homes += args[0]
            (args[3] as IResultCallback<ConditionItemList>).onSuccess(JSON.parseObject(cloudItems, ConditionItemList::class.java))
            // The answer has already gone through the callback, so the proxied call returns null.
            null
        } as IConditionService
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISceneService::class.java)) { _, _, _ -> conditions } as ISceneService
        return DefaultConditionRepository(service, SceneDataBase_Impl())
    }

    @Test
    fun aValueWeatherStartsAtItsMinimumAndAnEditedOneKeepsItsOperatorValueOrChoice() = runBlocking {
        val load = LoadWeatherDetailUseCase(repository(), Dispatchers.Unconfined)
        val edit = LoadEditWeatherDetailUseCase(repository(), Dispatchers.Unconfined)

        // A value weather starts at its minimum with the first operator chosen: value -40, range
        // -40 to 50 in steps of 1, unit ℃, and < checked.
        val temp = load(7L to WeatherType.WEATHER_TYPE_TEMP).data!!.valueData!!
        assertEquals(listOf("<" to true, "==" to false, ">" to false), temp.operators)
        assertEquals(listOf(-40, -40, 50, 1, "℃"), listOf(temp.value, temp.min, temp.max, temp.step, temp.unit))

        // An edited condition with the expression [$temp, >, 25] moves the chosen operator to >
        // and the value to 25.
        val condition = SceneCondition().apply { expr = listOf<Any>(listOf("\$temp", ">", 25)) }
        val edited = edit(Triple(7L, WeatherType.WEATHER_TYPE_TEMP, condition)).data!!.valueData!!
        assertEquals(listOf(25, ">"), listOf(edited.value, edited.operators.single { it.second }.first))

        val sky = SceneCondition().apply { expr = listOf<Any>(listOf("\$condition", "==", "rainy")) }
        val choices = edit(Triple(7L, WeatherType.WEATHER_TYPE_CONDITION, sky)).data!!.enumData
        // For an enum weather, the expression's value rainy marks that choice as checked and
        // leaves sunny unchecked.
        assertEquals(listOf("sunny" to false, "rainy" to true), choices.map { it.weatherSubType to it.checked })
        // Wind has no item in the cloud answer, so loading it gives Result.Error; the cloud is
        // still asked, which accounts for the fourth recorded id.
        assertTrue(load(7L to WeatherType.WEATHER_TYPE_WIND) is Result.Error)
        assertEquals(listOf<Any?>(7L, 7L, 7L, 7L), homes)
    }

    @Test
    fun theListGivesTheHomesWeathersInTheCloudsOrderWithNothingChosen() = runBlocking {
        // The list keeps the cloud's order, temp before condition, and the home id 9 is sent only
        // once.
        val list = LoadWeatherListUseCase(repository(), Dispatchers.Unconfined)(9L).data!!
        assertEquals(listOf("temp" to "Temperature", "condition" to "Weather"), list.map { it.entitySubId to it.entityName })
        // With no edited condition, none of the enum choices start out checked.
        assertTrue(list[1].enumData.none { it.checked })
        assertEquals(listOf<Any?>(9L), homes)
    }
}
