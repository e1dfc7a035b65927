/*
 * These tests check the timer instance from TuyaOSTimer against a local CloudServer. startCloud
 * sets the cloud URL system property and the app context, and stopCloud clears the property and
 * the global session. The test signs in first, so the timer requests that follow carry its
 * session. It then adds a timer built with TuyaTimerBuilder, reads it back through tasks, and
 * closes and deletes it with updateTimerStatus. The helpers result and tasks wrap the SDK
 * callbacks and block in await, so each step finishes before the next begins.
 */
package com.tuya.sdk.timer

import cloud.CloudServer
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType
import com.calverex.smart.sdk.api.IResultCallback
import com.tuya.sdk.os.TuyaOSTimer
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.TimerTask
import com.tencent.matrix.trace.core.AppMethodBeat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/** The older SDK's timers (the registered timer plugin): a device timer added, listed by task, switched off and deleted through the cloud. */
@RunWith(RobolectricTestRunner::class)
class TuyaOSTimerTest {
    /**
     * Set in startCloud before each test and stopped in stopCloud.
     */
    private lateinit var cloud: CloudServer

    @Before
    fun startCloud() {
        cloud = CloudServer(0)
        cloud.start()
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url())
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication()
        UserAgreeScenarioType.startUserAgree()
        // the timer answers' mapping is traced by the trace library, whose ActivityThread hook
        // Robolectric lacks: the library is stopped here
        ReflectionHelpers.setStaticField(AppMethodBeat::class.java, "status", -1)
    }

    @After
    fun stopCloud() {
        cloud.stop()
        // The URL and session are process-wide, so both are cleared to keep the next test from
        // using this server or account.
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY)
        FenriRaNetWork.setSession(null)
    }

    /**
     * At most 500 rounds of 20 ms; the condition is checked before idling, and a timeout returns
     * without failing, leaving the caller's value null.
     */
    private fun await(done: () -> Boolean) {
        for (i in 0 until 500) {
            if (done()) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * onError gives its code, or "error" when the code is null, so an assertEquals("ok", ...)
     * failure shows the cloud's code.
     */
    private fun result(call: (IResultCallback) -> Unit): String? {
        var answer: String? = null
        call(object : IResultCallback {
            override fun onSuccess() {
                answer = "ok"
            }

            override fun onError(code: String?, error: String?) {
                answer = code ?: "error"
            }
        })
        await { answer != null }
        return answer
    }

    /**
     * Always lists "lamp1" as a DEVICE; an error yields an empty list, and a timeout yields null,
     * which the callers' !! turns into an exception.
     */
    private fun tasks(): List<TimerTask>? {
        var answer: List<TimerTask>? = null
        TuyaOSTimer.getTimerInstance().getAllTimerList("lamp1", TimerDeviceTypeEnum.DEVICE, object : ITuyaDataCallback<List<TimerTask>> {
            override fun onSuccess(result: List<TimerTask>) {
                answer = result
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                answer = emptyList()
            }
        })
        await { answer != null }
        return answer
    }

    private fun signIn() {
        val register = ApiParams("thing.m.user.email.register", "1.0", "1")
        // Registering needs no session, since none exists yet.
        register.setSessionRequire(false)
        register.putPostData("email", "ann@example.com")
        register.putPostData("passwd", "secret")
        var sid: String? = null
        Business().asyncRequest(register, JSONObject::class.java, object : Business.ResultListener<JSONObject> {
            override fun onSuccess(bizResponse: BusinessResponse?, data: JSONObject?, apiName: String?) {
                sid = data?.getString("sid")
            }

            override fun onFailure(bizResponse: BusinessResponse?, data: JSONObject?, apiName: String?) {
                // An empty sid ends the wait on failure; that empty value is then installed as the
                // session.
                sid = ""
            }
        })
        await { sid != null }
        // Installed globally so the timer calls below carry this account's session.
        FenriRaNetWork.setSession(sid)
    }

    @Test
    fun aDeviceTimerIsAddedListedByTaskSwitchedOffAndDeleted() {
        signIn()
        val timers = TuyaOSTimer.getTimerInstance()
        // The one action at "07:00" sets dp "1" to true; the list checks below read back that time
        // and the dps object as value text.
        val builder = TuyaTimerBuilder.Builder()
            .devId("lamp1")
            .deviceType(TimerDeviceTypeEnum.DEVICE)
            .taskName("wake")
            .loops("1111100")
            .status(TuyaTimerBuilder.STATUS_OPEN)
            .actions("[{\"time\":\"07:00\",\"dps\":{\"1\":true}}]")
            .build()

        assertEquals("ok", result { timers.addTimer(builder, it) })
        // single() also proves that exactly one task and one timer exist.
        val task = tasks()!!.single()
        assertEquals("wake", task.timerTaskStatus.timerName)
        assertEquals(true, task.timerTaskStatus.isOpen)
        val timer = task.timerList.single()
        assertEquals("07:00", timer.time)
        assertEquals("{\"1\":true}", timer.value)

        // CLOSE on the timer's id turns off both the task and that timer, whose status reads 0
        // afterwards.
        assertEquals("ok", result { timers.updateTimerStatus("lamp1", TimerDeviceTypeEnum.DEVICE, listOf(timer.timerId), TimerUpdateEnum.CLOSE, it) })
        val closed = tasks()!!.single()
        assertEquals(false, closed.timerTaskStatus.isOpen)
        assertEquals(0, closed.timerList.single().status)

        // DELETE on the only timer leaves no task at all for the device.
        assertEquals("ok", result { timers.updateTimerStatus("lamp1", TimerDeviceTypeEnum.DEVICE, listOf(timer.timerId), TimerUpdateEnum.DELETE, it) })
        assertEquals(0, tasks()!!.size)
    }
}
