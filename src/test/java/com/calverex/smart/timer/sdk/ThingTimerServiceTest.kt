/*
 * Exercises AbsTimerService from the service registry against a local CloudServer. startCloud
 * points the network layer at the server and agrees the terms, and signIn registers a user and
 * sets that user's session. The test then adds a timer for device lamp1, lists it, closes it and
 * deletes it, checking the listing after each step. Every service call reports through a callback,
 * which answer turns into a plain return value by pumping the main looper.
 */
package com.calverex.smart.timer.sdk

import cloud.CloudServer
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType
import com.calverex.smart.api.MicroContext
import com.calverex.smart.timing.api.callback.IFenriRaResultCallback
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** A device timer is added, listed, switched off and deleted through the app's timer service and the cloud. */
@RunWith(RobolectricTestRunner::class)
class ThingTimerServiceTest {
    private lateinit var cloud: CloudServer

    @Before
    fun startCloud() {
        cloud = CloudServer(0)
        cloud.start()
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url())
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication()
        // cloud calls wait for the privacy terms: agreed here, as a user would
        UserAgreeScenarioType.startUserAgree()
    }

    @After
    fun stopCloud() {
        cloud.stop()
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY)
        FenriRaNetWork.setSession(null)
    }

    /**
     * Returns the success result, Unit when that result is null, or the failure code. Mapping a
     * null success to Unit keeps it apart from null, which means no answer within 500 × 20 ms,
     * about 10 s. A null failure code looks the same as no answer.
     */
    private fun <T> answer(call: (IFenriRaResultCallback<T>) -> Unit): Any? {
        var answer: Any? = null
        call(object : IFenriRaResultCallback<T> {
            override fun onSuccess(result: T) {
                answer = result ?: Unit
            }

            override fun onFailure(code: String?, error: String?) {
                answer = code
            }
        })
        for (i in 0 until 500) {
            if (answer != null) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return answer
    }

    private fun signIn() {
        val register = ApiParams("thing.m.user.email.register", "1.0", "1")
        register.setSessionRequire(false)
        register.putPostData("email", "ann@example.com")
        register.putPostData("passwd", "secret")
        var sid: String? = null
        // A failed registration still sets sid, so the wait ends at once instead of running the
        // full timeout.
        Business().asyncRequest(register, JSONObject::class.java, object : Business.ResultListener<JSONObject> {
            override fun onSuccess(bizResponse: BusinessResponse?, data: JSONObject?, apiName: String?) {
                sid = data?.getString("sid")
            }

            override fun onFailure(bizResponse: BusinessResponse?, data: JSONObject?, apiName: String?) {
                sid = ""
            }
        })
        for (i in 0 until 500) {
            if (sid != null) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Every timer call after this runs under the registered user's session.
        FenriRaNetWork.setSession(sid)
    }

    @Test
    fun aDeviceTimerIsAddedListedSwitchedOffAndDeleted() {
        signIn()
        val timers = MicroContext.getService<AbsTimerService>(AbsTimerService::class.java.name)
        // Each call of listed queries the cloud again, so every check sees the current timers.
        val listed = {
            @Suppress("UNCHECKED_CAST")
            answer<List<AlarmTimerBean>> { timers.queryAlarmTimers(null, "lamp1", TimerDeviceTypeEnum.DEVICE, it) } as List<AlarmTimerBean>
        }
        val builder = TuyaTimerBuilder.Builder()
            .devId("lamp1")
            .deviceType(TimerDeviceTypeEnum.DEVICE)
            .loops("1111100")
            .status(TuyaTimerBuilder.STATUS_OPEN)
            .actions("[{\"time\":\"07:00\",\"dps\":{\"1\":true}}]")
            .build()

        // addTimer reports plain success here, so the new timer is found only by listing.
        assertEquals(true, answer<Boolean> { timers.addTimer(builder, it) })
        // single() fails unless exactly one timer is listed for lamp1, so one add must create one
        // timer.
        val timer = listed().single()
        // The listed time, 07:00, comes from the time inside the actions JSON the builder was
        // given.
        assertEquals("07:00", timer.time)
        assertEquals("1111100", timer.loops)
        // A timer built with STATUS_OPEN reads back as status 1, and the CLOSE update turns it to
        // 0.
        assertEquals(1, timer.status)

        // Updates address timers by the group id read from the listed timer.
        assertEquals(true, answer<Boolean> { timers.updateTimer("lamp1", TimerDeviceTypeEnum.DEVICE, listOf(timer.groupId), TimerUpdateEnum.CLOSE, it) })
        assertEquals(0, listed().single().status)

        assertEquals(true, answer<Boolean> { timers.updateTimer("lamp1", TimerDeviceTypeEnum.DEVICE, listOf(timer.groupId), TimerUpdateEnum.DELETE, it) })
        // After DELETE the listing is empty, rather than still showing a closed timer.
        assertEquals(0, listed().size)
    }
}
