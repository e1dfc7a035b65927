/*
 * Each test gets a fresh CloudServer whose URL goes to the network layer through
 * CLOUD_URL_PROPERTY, so requests made through Business reach it. The home data, property and
 * session are cleared afterwards. call() sends one request and polls the main looper until a
 * listener fills the answer slot; here it registers an account whose sid becomes the session.
 * device() builds locally online devices whose product type sits in a JSON config value. report()
 * feeds a record_control DP straight to the listener DeviceStatusManager holds. The test runs the
 * pipeline, dispatches home data, then checks the record listener's calls.
 */
package com.calverex.smart.ai.audio

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.audio.manager.AudioDeviceSilentRegister
import com.calverex.smart.ai.audio.utils.DeviceStatusManager
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.earphone.enhance.bean.AudioCodec
import com.calverex.smart.earphone.enhance.bean.AudioDeviceCategory
import com.calverex.smart.earphone.enhance.bean.RecordMode
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.ProductRefBean
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.bean.HomeDataWrapper
import com.calverex.smart.homepage.block.DataDispatcher
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType
import com.calverex.smart.sdk.api.IDeviceListener
import com.calverex.smart.sdk.bean.DeviceBean
import cloud.CloudServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/**
 * The AI audio channel's start step (AudioChannelRegisterPipeline, in the launcher stage of
 * thing_pipelines.properties) registers the home's recording cards once the home data is ready: a
 * card's record_control DP, reported over its local link, tells the record listeners to start or stop;
 * a device of another product type is not registered.
 */
@RunWith(RobolectricTestRunner::class)
class AudioChannelRegisterPipelineTest {
    private lateinit var cloud: CloudServer

    @Before
    fun startCloud() {
        cloud = CloudServer(0)
        cloud.start()
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url())
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication()
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        // The user agreement scenario is started during setup, before any request is sent.
        UserAgreeScenarioType.startUserAgree()
    }

    @After
    fun stopCloud() {
        (ThingHomeSdk.getDataInstance() as ThingHomeDataManager).clear()
        cloud.stop()
        // The property and session are process-wide, so they are reset for the tests that run
        // after this one.
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY)
        FenriRaNetWork.setSession(null)
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 seconds in all, idling the main looper each time so
     * callbacks posted there can run. The slot stays null until a callback fills it; if none comes
     * in time, the assert fails with "no answer".
     */
    private fun await(answer: Array<Any?>) {
        var i = 0
        while (i++ < 500 && answer[0] == null) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertNotNull("no answer", answer[0])
    }

    /**
     * Returns the response data on success or the error code on failure, so a caller that casts
     * the result to JSONObject fails when the request was refused. A success with null data leaves
     * the slot empty, and await then reports no answer.
     */
    private fun call(api: String, key: String, value: Any, session: Boolean): Any? {
        val answer = arrayOfNulls<Any>(1)
        val params = ApiParams(api, "1.0", "1")
        params.setSessionRequire(session)
        params.putPostData(key, value)
        params.putPostData("passwd", "secret")
        // The answer slot is a one-element array so the anonymous listener can write into it and
        // await can read it.
        Business().asyncRequest(params, JSONObject::class.java, object : Business.ResultListener<JSONObject> {
            override fun onSuccess(bizResponse: BusinessResponse?, data: JSONObject?, apiName: String?) {
                answer[0] = data
            }

            override fun onFailure(bizResponse: BusinessResponse?, data: JSONObject?, apiName: String?) {
                answer[0] = bizResponse?.errorCode
            }
        })
        await(answer)
        return answer[0]
    }

    /**
     * A card's report as the SDK hands it to the listener that the program put on the device (the
     * card itself reports over its own link, which the cloud's stand-in does not push).
     */
    private fun report(devId: String, value: String) {
        // The listener is read by reflection from the DeviceStatusManager object, so report is
        // only called after the pipeline has run and the home data has been dispatched.
        val listener = ReflectionHelpers.getField<IDeviceListener>(DeviceStatusManager, "deviceListener")
        listener.onDpUpdate(devId, hashMapOf<String, Any>("record_control" to value))
    }

    private fun device(devId: String, productType: String): DeviceBean {
        val ref = ProductRefBean()
        // The product type is written as a JSON string under a config meta key; "card" and "lamp"
        // devices differ only here.
        ref.configMetas = hashMapOf<String, Any>("tyabiw4jrd" to "{\"product_type\":\"$productType\"}")
        val device = DeviceBean()
        device.devId = devId
        device.productRefBean = ref
        // Both devices are marked online on the local link, leaving product type as the only
        // difference between them.
        device.isLocalOnline = true
        return device
    }

    @Test
    fun aCardOfTheHomeStartsAndStopsARecordByItsRecordControlDp() {
        val account = call("thing.m.user.email.register", "email", "cardowner@example.com", false) as JSONObject
        // The sid from the register response becomes the session for the calls that follow.
        FenriRaNetWork.setSession(account.getString("sid"))
        val relation = MicroContext.getService(AbsRelationService::class.java.name) as AbsRelationService
        val home = HomeBean()
        // The home takes the relation service's current home id, so it matches the home the
        // program treats as current.
        home.homeId = relation.currentHomeId
        home.deviceList = listOf(device("card1", "card"), device("lamp9", "lamp"))
        (ThingHomeSdk.getDataInstance() as ThingHomeDataManager).putHomeDetail(home)
        val heard = ArrayList<String>()
        // Each callback appends one line with the device and its category, codec and mode, so the
        // list keeps the order of starts and stops.
        AudioDeviceSilentRegister.addRecordListener(object : AudioDeviceSilentRegister.IAudioChannelRecordListener {
            override fun onRecordStart(devId: String, deviceCategory: AudioDeviceCategory, audioCodec: AudioCodec, mode: RecordMode) {
                heard.add("start $devId $deviceCategory $audioCodec $mode")
            }

            override fun onRecordStop(devId: String, deviceCategory: AudioDeviceCategory) {
                heard.add("stop $devId $deviceCategory")
            }

            override fun onDeviceOffline(devId: String) {
            }
        })

        // The pipeline runs before home_data is dispatched, so whatever it hooks up is in place
        // when the dispatch arrives.
        AudioChannelRegisterPipeline().run()
        // The activity is built only because HomeDataWrapper takes one.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val homeLogic = MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService
        (homeLogic.getLogicManager() as DataDispatcher).dispatchData("home_data", HomeDataWrapper(activity, success = true))

        // Three reports go in order: card1, then lamp9 with the same value, then card1 with
        // another value. The expected list has one start and one stop, both for card1, so lamp9's
        // report must produce no call.
        report("card1", "512")
        report("lamp9", "512")
        report("card1", "6")
        assertEquals(
            listOf(
                "start card1 CATEGORY_CARD ${AudioCodec.parse(1)} ${RecordMode.parse(2)}",
                "stop card1 CATEGORY_CARD"
            ), heard
        )
    }
}
