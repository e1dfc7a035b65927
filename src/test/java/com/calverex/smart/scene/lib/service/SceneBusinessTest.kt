/*
 * Runs SceneBusiness calls against a CloudServer started before each test and stopped after it.
 * The network layer finds the server through a system property holding its URL, and the user-agree
 * step lets cloud calls go out. Each test first calls signIn, which registers an account and keeps
 * the returned sid as the session that later scene calls use. answer turns a callback call into a
 * return value by idling the main looper until a result arrives. The session is cleared both
 * before and after each test, so no test reuses another's sid.
 */
package com.calverex.smart.scene.lib.service

import cloud.CloudServer
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.SavedScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The scene calls reach a home's scenes by their rule id: enabled, ordered, delayed and removed. */
@RunWith(RobolectricTestRunner::class)
class SceneBusinessTest {
    private lateinit var cloud: CloudServer

    @Before
    fun startCloud() {
        // The URL used below is read from the server only after start.
        cloud = CloudServer(0)
        cloud.start()
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url())
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication()
        // cloud calls wait for the privacy terms: agreed here, as a user would
        UserAgreeScenarioType.startUserAgree()
        // Cleared so the sid from an earlier test is never sent.
        FenriRaNetWork.setSession(null)
    }

    @After
    fun stopCloud() {
        cloud.stop()
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY)
        FenriRaNetWork.setSession(null)
    }

    /**
     * Success stores the data and failure stores the error code. If neither arrives within the
     * loop, or the success data is null, the result is null.
     */
    private fun <T> answer(call: (Business.ResultListener<T>) -> Unit): Any? {
        var answer: Any? = null
        call(object : Business.ResultListener<T> {
            override fun onSuccess(bizResponse: BusinessResponse?, data: T, apiName: String?) {
                answer = data
            }

            override fun onFailure(bizResponse: BusinessResponse?, data: T, apiName: String?) {
                answer = bizResponse?.errorCode
            }
        })
        // 500 rounds of 20 ms give roughly ten seconds before answer gives up.
        for (i in 0 until 500) {
            if (answer != null) break
            // Callbacks posted to the main thread run only when Robolectric's main looper is
            // idled.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return answer
    }

    private fun signIn() {
        val register = ApiParams("thing.m.user.email.register", "1.0", "1")
        // No session exists yet, so the register call must not require one. Its response's "sid"
        // becomes the session for every later call.
        register.setSessionRequire(false)
        register.putPostData("email", "ann@example.com")
        register.putPostData("passwd", "secret")
        FenriRaNetWork.setSession((answer<JSONObject> { Business().asyncRequest(register, JSONObject::class.java, it) } as JSONObject).getString("sid"))
    }

    @Test
    fun scenesAreEnabledSortedDelayedAndRemovedByTheirRuleId() {
        signIn()
        val scenes = SceneBusiness()
        for (name in listOf("morning", "night")) {
            answer<SavedScene?> { scenes.saveSceneRule(1L, NormalScene().apply { this.name = name }, it) }
        }
        val listed = { (answer<ArrayList<NormalScene>?> { scenes.getNormalScenes(1L, it) } as List<*>).map { (it as NormalScene).id } }
        val ids = listed()
        assertEquals(2, ids.size)

        assertEquals(true, answer<Boolean?> { scenes.enableScene(ids[0], it) })
        assertEquals(true, answer<Boolean?> { scenes.sortSceneRules(1L, ids.reversed(), it) })
        // After sorting with the reversed ids, the list comes back in that reversed order.
        assertEquals(ids.reversed(), listed())
        assertEquals(true, answer<Boolean?> { scenes.updateSceneDelay(1L, ids[0], "UTC", 30L, it) })
        assertEquals(true, answer<Boolean?> { scenes.deleteSceneDelay(1L, ids[0], it) })
        assertEquals(true, answer<Boolean?> { scenes.removeScene(ids[1], it) })
        assertEquals(listOf(ids[0]), listed())
    }

    @Test
    fun savedScenesAnswerTheirRuleIdAndAreBoundToRoomsAndDeleted() {
        signIn()
        val scenes = SceneBusiness()
        // The callback is named c, so it here is still the map index (1, 2, 3) used in the names.
        val saved = (1..3).map { answer<SavedScene?> { c -> scenes.saveSceneRule(1L, NormalScene().apply { name = "s$it" }, c) } as SavedScene }
        assertEquals(listOf("s1", "s2", "s3"), saved.map { it.name })
        val ids = saved.map { it.ruleId }
        val detail = { id: String -> answer<NormalScene?> { scenes.getSceneDetail(1L, id, it) } }
        assertEquals("s1", (detail(ids[0]) as NormalScene).name)

        // Rule ids and room ids are both sent as comma-joined strings. The second rule's room ids
        // come back as the list ["7", "8"].
        assertEquals(true, answer<Boolean?> { scenes.bindSceneRulesToRooms(1L, "${ids[0]},${ids[1]}", "7,8", it) })
        assertEquals(listOf("7", "8"), (detail(ids[1]) as NormalScene).roomIds)
        assertEquals(true, answer<Boolean?> { scenes.removeRuleFromHome(1L, ids[0], it) })
        assertEquals(true, answer<Boolean?> { scenes.deleteSceneRules(1L, "${ids[1]},${ids[2]}", it) })
        // One rule was removed from the home and the other two deleted, so home 1 lists no scenes.
        assertEquals(0, (answer<ArrayList<NormalScene>?> { scenes.getNormalScenes(1L, it) } as List<*>).size)
    }

    @Test
    fun aSceneWithTwoConditionsAndTwoActionsIsSavedListedReadBackAndRun() {
        signIn()
        val scenes = SceneBusiness()
        val scene = NormalScene().apply {
            name = "evening"
            // Two device conditions, each with the expression [["$dp1", "==", true]], and two
            // dpIssue actions, on dev1 and dev2.
            conditions = listOf(1, 2).map { n ->
                SceneCondition().apply { entityType = 1; entityId = "dev$n"; expr = listOf(listOf("\$dp1", "==", true)) }
            }
            actions = listOf(1, 2).map { n ->
                SceneAction().apply { actionExecutor = "dpIssue"; entityId = "dev$n"; executorProperty = mapOf("1" to true) }
            }
        }
        val id = (answer<SavedScene?> { scenes.saveSceneRule(1L, scene, it) } as SavedScene).ruleId
        assertEquals(listOf(id), (answer<ArrayList<NormalScene>?> { scenes.getNormalScenes(1L, it) } as List<*>).map { (it as NormalScene).id })
        // the detail is read back as the scene editor reads it after a save, by a rule query
        val detail = answer<NormalScene?> { scenes.getSceneDetailByQuery(1L, id, null, true, it) }
        // Conditions and actions come back in the order they were saved.
        assertEquals(listOf("dev1", "dev2"), (detail as NormalScene).conditions.map { it.entityId })
        assertEquals(listOf("dev1", "dev2"), detail.actions.map { it.entityId })
        assertEquals(true, answer<Boolean?> { scenes.triggerScene(id, it) })
    }
}
