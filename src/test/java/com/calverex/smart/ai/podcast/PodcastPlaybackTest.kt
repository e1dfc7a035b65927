/*
 * Runs the podcast playback service against a local cloud server, with a registered account's
 * session. `call` sends a cloud API request and waits for its answer, and `playbackService` builds
 * a `MediaPlaybackService` and hands its binder to the application's bind requests. Each test asks
 * the playback service to play a podcast, takes the play intent from the application's
 * started-services queue with `nextPlayCommand`, and starts the built service with it. It then
 * listens through `Heard` or a channel listener. `waitFor` drives every wait by running the main
 * looper and sleeping, under a 30 s limit.
 */
package com.calverex.smart.ai.podcast

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.podcast.api.listener.PlayStateChannelListener
import com.calverex.smart.ai.podcast.api.listener.PlayStateListener
import com.calverex.smart.ai.podcast.api.service.PlaybackBizService
import com.calverex.smart.ai.podcast.playback.MediaPlaybackService
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.user.ThingUserManager
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType
import cloud.CloudServer
import androidx.mediarouter.media.MediaRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The podcast player: the registered playback service asks the cloud's stand-in for a podcast's
 * detail and audio list and plays it through the media playback service from the audio and offset
 * that the cloud gives, binds to it and reports the player's state for that podcast and audio. A
 * podcast that the mini app hands over with its own audio list plays with no cloud call; a podcast
 * that the cloud does not know is reported to the listener as error -1000; an expired one is made
 * again by the cloud (regenerate, then its result polled) before it plays. The player's position and
 * pause reach a mini app's channel listener as channel messages, and the pause point goes to the cloud.
 */
@RunWith(RobolectricTestRunner::class)
class PodcastPlaybackTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set only when a test builds the media playback service, so `tearDown` destroys it only then.
     */
    private var playback: ServiceController<MediaPlaybackService>? = null
    private lateinit var service: PlaybackBizService
    private lateinit var cloud: CloudServer

    /**
     * Keeps the podcast/audio pairs of state changes, the podcast/instance pairs of instance
     * starts and the podcast:code errors. Every other listener call is ignored.
     */
    private class Heard : PlayStateListener {
        val states = ArrayList<Pair<String, String>>()
        val instances = ArrayList<String>()
        val errors = ArrayList<String>()
        override fun onPlayStart(podcastId: String, resId: String) {}
        override fun onSeek(podcastId: String, resId: String, offset: Long) {}
        override fun onPlayProgress(podcastId: String, resId: String, offset: Long, duration: Long) {}
        override fun onPositionUpdate(podcastId: String, resId: String, position: Long, duration: Long) {}
        override fun onPlayComplete(podcastId: String, resId: String, offset: Long, duration: Long) {}
        override fun onPodcastEnd(podcastId: String) {}
        override fun onInstanceStart(podcastId: String, instanceId: String) {
            instances.add("$podcastId/$instanceId")
        }
        override fun onInstanceStop(podcastId: String, instanceId: String) {}
        override fun onLoadProgress(podcastId: String, resId: String, percent: Int) {}
        override fun onStateChanged(podcastId: String, resId: String, state: Int, position: Long, duration: Long) {
            states.add(podcastId to resId)
        }
        override fun onError(podcastId: String, resId: String, errorCode: String) {
            errors.add("$podcastId:$errorCode")
        }
    }

    @Before
    fun setUp() {
        // Starts the local cloud server, whose address goes into the property the network layer
        // reads for its cloud URL.
        cloud = CloudServer(0)
        cloud.start()
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url())
        FenriRaNetWork.mAppContext = app
        // No session yet: the register request below runs without one.
        FenriRaNetWork.setSession(null)
        UserAgreeScenarioType.startUserAgree()
        LauncherApplicationAgent.getInstance().init(app)
        // Registers a fresh account; the sid in its answer becomes the session for every later
        // request in the test.
        val account = call("thing.m.user.email.register", "email", "listener@example.com", "passwd", "secret")
        FenriRaNetWork.setSession((account as JSONObject).getString("sid"))
        service = MicroContext.getService<PlaybackBizService>(PlaybackBizService::class.java.name)
        assertNotNull(service)
    }

    @After
    fun tearDown() {
        // Releases the player before destroying the service it is bound to, then idles the looper
        // so callbacks posted during release run within this test.
        service.releasePlayer(app)
        playback?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // as at a process's end: the media router library's process-wide router would hold this
        // test's framework router into the next test
        MediaRouter.resetGlobalRouter()
        // Removes the user, stops the server and clears the URL property and session, so the next
        // test's `setUp` starts from nothing.
        ThingUserManager.getInstance().removeUser()
        cloud.stop()
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY)
        FenriRaNetWork.setSession(null)
    }

    /**
     * Takes `values` as key, value pairs: `values[0]` and `values[1]` become the first post field,
     * and so on. Only register calls go without a session. An empty success is stored as `true`,
     * so save calls can be checked with `assertEquals(true, …)`. A failure comes back as a
     * `"failed: <code>"` string, not as an exception.
     */
    private fun call(api: String, vararg values: Any): Any {
        var answer: Any? = null
        val params = ApiParams(api, "1.0", "1")
        params.setSessionRequire(!api.contains("register"))
        for (i in values.indices step 2) params.putPostData(values[i] as String, values[i + 1])
        Business().asyncRequest(params, Any::class.java, object : Business.ResultListener<Any> {
            override fun onSuccess(bizResponse: BusinessResponse?, data: Any?, apiName: String?) { answer = data ?: true }
            override fun onFailure(bizResponse: BusinessResponse?, data: Any?, apiName: String?) { answer = "failed: " + bizResponse?.errorCode }
        })
        waitFor(api) { answer != null }
        return answer!!
    }

    /** Binds the app to a media playback service made here, as the system would on bindService. */
    private fun playbackService(): ServiceController<MediaPlaybackService> {
        // `create()` runs the service's `onCreate`. Its binder is then registered as the answer to
        // any bind on that component, so the playback service's bind reaches this instance.
        val controller = Robolectric.buildService(MediaPlaybackService::class.java).create()
        playback = controller
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MediaPlaybackService::class.java), controller.get().onBind(null)
        )
        return controller
    }

    private fun nextPlayCommand(): Intent {
        var started: Intent? = null
        // `nextStartedService` removes the intent it returns from the application's queue, so each
        // call gets the next start request.
        waitFor("the play command") {
            started = shadowOf(app).nextStartedService
            started != null
        }
        assertEquals("com.calverex.smart.ai.podcast.action.PLAY", started!!.action)
        return started!!
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        // 30 s from now; the assertion fails the test once the time is past and `done` is still
        // false.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Each round runs what is queued on the main looper, then sleeps 20 ms so work on
            // other threads can move on.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun cloudPodcastPlaysFromItsAudioAndOffset() {
        // Saves the podcast's detail in the cloud: podcast p1, instance i1.
        assertEquals(true, call("m.life.ai.podcast.save", "podcastId", "p1", "trackName", "Morning news", "generateTime", 1L,
            "duration", 600000L, "albumCoverUrl", "", "instanceId", "i1", "state", 4, "expireState", 0))
        // Saves its audio list with a2 as the audio to play, 1500 ms in.
        assertEquals(true, call("m.life.ai.podcast.resource.save", "playAudioId", "a2", "offset", 1500L, "expirationTime", 0L,
            "generateTime", 1L, "audioFiles", listOf(
                mapOf("audioId" to "a1", "url" to "http://127.0.0.1:1/p1/a1.mp3"),
                mapOf("audioId" to "a2", "url" to "http://127.0.0.1:1/p1/a2.mp3"))))
        val controller = playbackService()
        val heard = Heard()

        service.playPodcast(app, "{\"podcastId\":\"p1\",\"instanceId\":\"i1\"}", heard)
        val started = nextPlayCommand()
        val resInfo = JSON.parseObject(started.getStringExtra("res_info"))
        // a2 is the second entry of the saved audio list, so the play command starts at index 1
        // and the cloud's offset of 1500 ms.
        assertEquals(1, resInfo.getIntValue("index"))
        assertEquals(1500L, resInfo.getLongValue("offset"))
        assertEquals("Morning news", resInfo.getString("trackName"))
        assertEquals(listOf("p1/i1"), heard.instances)

        // Delivers the play intent as the system would, with start id 1.
        controller.withIntent(started).startCommand(0, 1)
        assertEquals(1, controller.get().getSessionId())
        // `sync` is repeated while waiting, until the bound player reports a state.
        waitFor("the binding") { service.sync(app); heard.states.isNotEmpty() }
        // The last state reported is for podcast p1 and the audio a2 the cloud chose.
        assertEquals("p1" to "a2", heard.states.last())
        assertTrue(heard.errors.isEmpty())
    }

    @Test
    fun expiredPodcastIsRegeneratedBeforeItPlays() {
        // The podcast is put straight into the server with `expireState` 1, which marks it as
        // expired.
        cloud.addPodcast("listener@example.com", JSONObject(mapOf<String, Any>("podcastId" to "p7", "trackName" to "Evening news",
            "generateTime" to 1L, "duration" to 600000L, "albumCoverUrl" to "", "instanceId" to "i7", "expireState" to 1,
            "audioFiles" to listOf(mapOf("audioId" to "a1", "url" to "http://127.0.0.1:1/p7/a1.mp3")))))
        playbackService()
        val heard = Heard()

        service.playPodcast(app, "{\"podcastId\":\"p7\",\"instanceId\":\"i7\"}", heard)
        // The play command still comes, with the podcast's own track name.
        val resInfo = JSON.parseObject(nextPlayCommand().getStringExtra("res_info"))
        assertEquals("Evening news", resInfo.getString("trackName"))
        assertEquals(listOf("p7/i7"), heard.instances)
        assertTrue(heard.errors.isEmpty())
        val detail = call("m.life.ai.podcast.detail", "podcastId", "p7") as JSONObject
        // After playing, the cloud's detail shows the podcast no longer expired and a generate
        // time newer than the saved 1, so it was regenerated.
        assertEquals(0, detail.getIntValue("expireState"))
        assertTrue(detail.getLongValue("generateTime") > 1L)
    }

    @Test
    fun miniAppPodcastPlaysThroughThePlaybackService() {
        val controller = playbackService()
        val heard = Heard()
        // Two audio entries; they are turned into a JSON string and placed inside the outer JSON
        // as `resList`.
        val resList = listOf(
            mapOf("url" to "http://127.0.0.1:1/p1/a1.mp3", "audioId" to "a1"),
            mapOf("url" to "http://127.0.0.1:1/p1/a2.mp3", "audioId" to "a2")
        )
        // `playSource` -1 goes with a podcast that brings its own audio list, index and offset,
        // and no cloud data is saved beforehand.
        val data = JSON.toJSONString(mapOf(
            "podcastId" to "p1", "instanceId" to "i1", "playSource" to -1,
            "resList" to JSON.toJSONString(resList), "index" to 0, "offset" to 0, "trackName" to "Morning news"
        ))

        service.playPodcast(app, data, heard)
        val started = nextPlayCommand()
        val resInfo = JSON.parseObject(started.getStringExtra("res_info"))
        assertEquals("i1", resInfo.getString("instanceId"))
        // The play command carries both audio entries that were handed over.
        assertEquals(2, resInfo.getJSONArray("resList").size)

        controller.withIntent(started).startCommand(0, 1)
        assertEquals(0, controller.get().getSessionId())
        waitFor("the binding") { service.sync(app); heard.states.isNotEmpty() }
        // Index 0 picks the first audio, a1.
        assertEquals("p1" to "a1", heard.states.last())
        assertTrue(heard.errors.isEmpty())
    }

    @Test
    fun playerStatesReachTheChannelListenerAndThePausePointTheCloud() {
        assertEquals(true, call("m.life.ai.podcast.save", "podcastId", "p1", "trackName", "Morning news", "generateTime", 1L,
            "duration", 600000L, "albumCoverUrl", "", "instanceId", "i1", "state", 4, "expireState", 0))
        assertEquals(true, call("m.life.ai.podcast.resource.save", "playAudioId", "a2", "offset", 1500L, "expirationTime", 0L,
            "generateTime", 1L, "audioFiles", listOf(
                mapOf("audioId" to "a1", "url" to "http://127.0.0.1:1/p1/a1.mp3"),
                mapOf("audioId" to "a2", "url" to "http://127.0.0.1:1/p1/a2.mp3"))))
        val controller = playbackService()
        val messages = ArrayList<Pair<Int, JSONObject>>()
        val miniApp = object : PlayStateChannelListener() {
            // Each message is kept with its channel number, in the order it arrives.
            override fun onChannelMessage(channel: Int, message: String) {
                messages.add(channel to JSON.parseObject(message))
            }
        }
        service.playPodcast(app, "{\"podcastId\":\"p1\",\"instanceId\":\"i1\"}", miniApp)
        controller.withIntent(nextPlayCommand()).startCommand(0, 1)
        // The test waits for the first message on channel 5 before driving the player.
        waitFor("the binding") { service.sync(app); messages.any { it.first == 5 } }

        // the listener seeks to 4 s and the player's position ticker reports it
        controller.get().seekTo(4000L)
        // The position callback is called by hand with 4000 ms of a 600000 ms audio.
        controller.get().onPositionChanged(1, 4000L, 600000L)
        waitFor("the position") { messages.any { it.first == 1 } }
        val position = messages.first { it.first == 1 }.second
        assertEquals("a2", position.getString("resId"))
        // Channel 1 carries the position in whole seconds as `offset` (4000 ms gives 4) and in
        // milliseconds as `offsetMs`.
        assertEquals(4L, position.getLongValue("offset"))
        assertEquals(4000L, position.getLongValue("offsetMs"))

        // Reporting that the player stopped playing is what the pause message on channel 2 follows
        // from.
        controller.get().onPlayingChanged(false)
        waitFor("the pause") { messages.any { it.first == 2 } }
        assertEquals(4000L, messages.first { it.first == 2 }.second.getLongValue("offsetMs"))
        var kept: Any? = null
        // The pause point reaches the cloud asynchronously, so the progress is fetched again each
        // round until it holds 4000 ms. A failed fetch returns a string and simply keeps the loop
        // going.
        waitFor("the cloud's progress") {
            kept = call("m.life.ai.podcast.play.progress.get")
            kept is JSONObject && (kept as JSONObject).getLongValue("offset") == 4000L
        }
        // The saved progress names the audio that was playing.
        assertEquals("a2", (kept as JSONObject).getString("audioId"))
    }

    @Test
    fun podcastUnknownToTheCloudIsReportedAsError() {
        val heard = Heard()
        // No media playback service is built here; the cloud has no podcast "nope", so the error
        // comes before any playback.
        service.playPodcast(app, "{\"podcastId\":\"nope\",\"instanceId\":\"i9\"}", heard)
        waitFor("the error") { heard.errors.isNotEmpty() }
        assertEquals(listOf("nope:-1000"), heard.errors)
        // No play command was started for the unknown podcast.
        assertEquals(null, shadowOf(app).nextStartedService)
    }
}
