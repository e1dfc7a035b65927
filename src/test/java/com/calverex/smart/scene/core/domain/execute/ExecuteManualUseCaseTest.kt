/*
 * Runs a manual scene end to end against an in-process CloudServer. The test registers a user,
 * binds a device, saves a scene whose action sets datapoint 1 of that device, runs it with
 * ExecuteManualUseCase and reads the device back. Network calls are asynchronous, so answer()
 * hands a result listener to a call and await() polls until the listener has stored something,
 * idling the main looper between checks. Setup points the network layer at the server's URL and
 * agrees to the user terms before launching the app agent. Teardown stops the server and clears
 * the URL and the session, so no state carries into the next test.
 */
package com.calverex.smart.scene.core.domain.execute

import cloud.CloudServer
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.lib.service.SceneBusiness
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.SavedScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.result.Result
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** A manual scene run from the app reaches its device through the cloud, which sets the device's data points. */
@RunWith(RobolectricTestRunner::class)
class ExecuteManualUseCaseTest {
    private lateinit var cloud: CloudServer

    @Before
    fun startCloud() {
        cloud = CloudServer(0)
        cloud.start()
        // Set before any request is made, so every call goes to the local server.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url())
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication()
        // cloud calls wait for the privacy terms: agreed here, as a user would
        UserAgreeScenarioType.startUserAgree()
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopCloud() {
        cloud.stop()
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY)
        // Clears the session taken from registration in the test.
        FenriRaNetWork.setSession(null)
    }

    /**
     * Polls up to 500 times, 20 ms apart, about ten seconds in all, then returns the last answer,
     * which may still be null.
     */
    private fun await(answer: () -> Any?): Any? {
        for (i in 0 until 500) {
            if (answer() != null) break
            // Results posted to the main looper are delivered only when it is idled.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return answer()
    }

    private fun <T> answer(call: (Business.ResultListener<T>) -> Unit): Any? {
        var answer: Any? = null
        call(object : Business.ResultListener<T> {
            override fun onSuccess(bizResponse: BusinessResponse?, data: T, apiName: String?) {
                answer = data
            }

            override fun onFailure(bizResponse: BusinessResponse?, data: T, apiName: String?) {
                // A failure stores the response's error code instead of data, so await() stops on
                // failures as well as successes.
                answer = bizResponse?.errorCode
            }
        })
        return await { answer }
    }

    private fun call(api: String, key: String, value: Any, session: Boolean = true): JSONObject {
        val params = ApiParams(api, "1.0", "1")
        // The session requirement is turned off only for registration, which happens before any
        // session exists.
        params.setSessionRequire(session)
        params.putPostData(key, value)
        params.putPostData("passwd", "secret")
        return answer<JSONObject> { Business().asyncRequest(params, JSONObject::class.java, it) } as JSONObject
    }

    @Test
    fun aManualSceneRunSetsItsDevicesDataPoints() {
        // Registration's sid becomes the session for the calls that follow.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "email", "ann@example.com", false).getString("sid"))
        call("thing.m.device.user.bind", "devId", "lamp1")
        val scenes = SceneBusiness()
        val lampOn = SceneAction().apply {
            id = "a1"
            actionExecutor = "dpIssue"
            entityId = "lamp1"
            executorProperty = mapOf<String, Any>("1" to true)
        }
        // Saves in home 1; the result is only awaited, not used.
        answer<SavedScene?> { scenes.saveSceneRule(1L, NormalScene().apply { name = "lights on"; actions = listOf(lampOn) }, it) }
        // The home must hold exactly this one scene, since single() throws otherwise.
        val scene = (answer<ArrayList<NormalScene>?> { scenes.getNormalScenes(1L, it) } as List<*>).single() as NormalScene
        // no home is loaded, so the app holds no device to check: the run goes without the check,
        // as a member's whose home role is invalid does
        scene.validateDevice = false

        var result: Result<ExecuteStatus>? = null
        // The use case runs on its own thread with Dispatchers.IO, so this thread can keep idling
        // the main looper inside await().
        thread { result = runBlocking { ExecuteManualUseCase(Dispatchers.IO).execute(scene) } }
        await { result }

        // A finished run reports EXECUTE_PUSH_COMPLETE.
        assertEquals(Result.Success(ExecuteStatus.EXECUTE_PUSH_COMPLETE), result)
        // The server's copy of the device now has datapoint 1 set to true.
        assertEquals(true, call("thing.m.device.get", "devId", "lamp1").getJSONObject("dps").getBoolean("1"))
    }
}
