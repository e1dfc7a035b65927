/*
 * Keeps one shared manager that sets up a native audio engine and a voice-activity detector from
 * RecordParams, then relays the detector's events to one AudioDetectionListener. initEngine queues
 * callbacks and the requested params under the pendingCallbacks lock, and only the caller that
 * finds no run in progress starts the background work. That work initializes the base engine
 * unless it is already flagged ready. It then rebuilds the detector with createAndInitVAD until
 * finishOrTakeNewerParams finds no newer request, and only then reports to every queued callback.
 * startDetector goes through initEngine and starts the detector with detectorListener, which
 * forwards each event to currentDetectionListener.
 */
package com.calverex.sdk.aistream.audio

import com.calverex.sdk.aistream.bean.RecordParams
import com.calverex.smart.android.common.task.ThingExecutor
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.audioengine.ThingAIModelProviderManager
import com.calverex.smart.audioengine.ThingAudioEngineManager
import com.calverex.smart.audioengine.ThingVoiceDetectorManager
import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener
import com.calverex.smart.avlogger.ThingAvLoggerManager
import com.calverex.smart.sdk.ThingBaseSdk
import unnamed.NoOpVoiceDetectorHelper
import java.io.File
import kotlin.LazyThreadSafetyMode

class AudioDetectManager private constructor() {

    // Single unified callback interface
    interface AudioDetectionListener {
        /**
         * Reached only through detectorListener, which forwards the detector's speech-start event;
         * the next three methods relay speech end, PCM frames and errors in the same way.
         */
        fun onVoiceDetected()
        fun onVoiceEnd()
        fun onVoiceData(voice: ByteArray?, voiceLength: Int, pcmType: Int)
        /**
         * Detector errors arrive with only a code, so the message stays null; startDetector passes
         * 39001 together with a text.
         */
        fun onVoiceDetectError(error: Int, errorMessage: String? = null)
    }

    /**
     * Callbacks queued in pendingCallbacks are answered together by notifyCallbacks; on
     * initEngine's fast path the callback is answered directly on the calling thread.
     */
    interface InitEngineCallback {
        fun onInitSuccess()
        fun onInitFailed(error: String)
    }

    // --- Members ---
    var currentVADManager: ThingVoiceDetectorInterface? = null
        /**
         * Only this class replaces or clears the detector; other code can read it but not set it.
         */
        private set

    /**
     * Set by startDetector once init succeeds; while it is null, detector events are dropped.
     */
    var currentDetectionListener: AudioDetectionListener? = null

    /**
     * Holds the params the live detector was built with. It is set only as the last step of
     * createAndInitVAD and is cleared by destroyDetector and by initPlayer on a format change, so
     * a null value forces the next run to rebuild.
     */
    @Volatile
    private var currentRecordParams: RecordParams? = null

    // Orchestration state management
    @Volatile
    private var isBaseEngineInitialized = false

    /**
     * Read and set under the pendingCallbacks monitor in initEngine, so only one background run is
     * launched at a time; it is cleared when a run finishes or fails.
     */
    @Volatile
    private var isInitializing = false
    /**
     * Guards only the double-checked setup in initBaseAudioEngine.
     */
    private val baseInitLock = Any()
    /**
     * The list object also serves as the monitor for isInitializing and requestedParams.
     */
    private val pendingCallbacks = mutableListOf<InitEngineCallback>()

    /**
     * Holds the newest params asked for; finishOrTakeNewerParams compares it by reference with the
     * params just applied.
     */
    @Volatile
    private var requestedParams: RecordParams? = null

    /**
     * Values are numbers or booleans, so plain concatenation gives valid JSON, e.g. sampleRate
     * 16000 and channels 1 start the text as { "sampleRate": 16000,"channels": 1,...
     */
    private fun buildVADInitJson(
        sampleRate: Int,
        channels: Int,
        codec: Int,
        level: Int,
        maxVoiceInMs: Int,
        noVoiceInMs: Int,
        audioInputSource: Int,
        playMode: Boolean,
        systemMode:Int
    ): String {
        return ("{ " + "\"sampleRate\": " + sampleRate + "," + "\"channels\": " + channels + "," + "\"codec\": " + codec + "," + "\"level\": " + level + "," + "\"maxVoiceInMS\": " + maxVoiceInMs + "," + "\"noVoiceInMs\": " + noVoiceInMs + "," + "\"audioInputSource\": " + audioInputSource + "," + "\"playMode\": " + playMode + "," + "\"systemMode\": " + systemMode +" }")
    }

    private fun createAndInitVAD(params: RecordParams) {
        L.i(TAG, "Creating and initializing VAD with params: $params")

        // Any previous detector is released first; this also resets the stored params, while the
        // base-engine and in-progress flags are kept.
        val baseEngineReady = isBaseEngineInitialized
        val initializing = isInitializing
        destroyDetector()
        // destroyDetector clears both flags, and they are restored here. Without this, the
        // initEngine fast path would fail even after success, and a concurrent initEngine could
        // start a second run.
        isBaseEngineInitialized = baseEngineReady
        isInitializing = initializing
        // The detector is fetched and created fresh on each rebuild; the later !! on initialize
        // relies on getVoiceDetector returning non-null.
        this.currentVADManager = ThingVoiceDetectorManager.getVoiceDetector()
        currentVADManager?.create()

        // Channel 0 maps to mono and any other value to 2 channels, e.g. channel 1 gives 2.
        val channels = if (params.channel == 0) 1 else 2
        StringBuilder().append("VAD channels set to: ").append(channels)

        // Passed as the "level" field: 2 when a VAD model file exists, otherwise 4.
        var vadInitType = 2

        val ancModelPath = params.ancModelPath
        val vadModelPath = params.vadModelPath
        // A null path, an empty path or a path to a missing file all select 4.
        if (vadModelPath.isNullOrEmpty() || !File(vadModelPath).exists()) {
            vadInitType = 4
        } else {
            L.i(TAG, "Using provided VAD model.")
        }
        // The path is still handed to the provider in the fallback case, with null turned into an
        // empty string.
        ThingAIModelProviderManager.getProvider().setSileroVADModel(params.vadModelPath ?: "")
        ThingAIModelProviderManager.getProvider().setDeepFilterModel(ancModelPath)

        // --- DTLN AEC Model Configuration ---
        val dtlnAecModel1Path = params.aecModel1Path
        val dtlnAecModel2Path = params.aecModel2Path
        // Both AEC paths must be non-empty; whether the files exist is not checked. The same flag
        // also sets DTLN_AEC in the algorithm JSON below.
        val isDtlnEnabled = !dtlnAecModel1Path.isNullOrEmpty() && !dtlnAecModel2Path.isNullOrEmpty()
        if (isDtlnEnabled) {
            ThingAIModelProviderManager.getProvider()
                .setDTLNModelPaths(arrayOf(dtlnAecModel1Path ?: "", dtlnAecModel2Path ?: ""))
            L.i(
                TAG,
                "DTLN AEC enabled with models: ${params.aecModel1Path}, ${params.aecModel2Path}"
            )
        }

        // Fixed arguments are codec 0, maxVoiceInMs 200, audioInputSource 2 and playMode true;
        // noVoiceInMs comes from vadInterval. Any non-zero result counts as failure.
        var vInitResult = currentVADManager!!.initialize(
            buildVADInitJson(
                params.sampleRate,
                channels,
                0,
                vadInitType,
                200,
                params.vadInterval,
                2,
                true,
                params.systemMode
            )
        )

        // destroyDetector here also clears the engine flags without restoring them, and the
        // exception reaches initEngine's catch, which reports failure to every queued callback.
        if (vInitResult != 0) {
            destroyDetector()
            throw RuntimeException("VADManager initialize() returned false.")
        }
        L.i(TAG, "VADManager initialize result: $vInitResult")
        // The result is only logged, so a detector that rejects this configuration still counts as
        // initialized.
        val enableAudioArichmeticSuccess = currentVADManager?.enableAudioArichmetic(
            """
            {
              "anc": {
                "Enable": ${params.enableANC},
                "Level": ${params.ancLevel}
              },
              "agc": {
                "Enable": ${params.enableAGC}
              },
              "aec": {
                "Enable": false
              },
              "Rnnoise": {
                "Enable": ${params.enableRnnoise}
              },
            "DTLN_AEC": {    "Enable": $isDtlnEnabled},  "vad": {
                "PreVoiceInMs": ${params.vadPreVoice}
              }
            }
            """.trimIndent()
        )
        L.i(TAG, "VADManager enableAudioArichmetic result: $enableAudioArichmeticSuccess")
        // Stored only after every step succeeds, so a throw earlier leaves it null and the next
        // initEngine rebuilds.
        currentRecordParams = params
        L.i(TAG, "VAD created and configured successfully.")
    }

    /**
     * The flag is double-checked: it is read once without the lock as a fast path, then again
     * inside the lock so only one thread performs setup.
     */
    private fun initBaseAudioEngine() {
        if (isBaseEngineInitialized) {
            return
        }
        synchronized(baseInitLock) {
            if (isBaseEngineInitialized) {
                return
            }
            L.i(TAG, "Initializing Base Audio Engine for the first time...")

            // The logger is set to debug output, log reporting and file dumps into the
            // application's files directory.
            ThingAvLoggerManager.init()
            ThingAvLoggerManager.getInstance().enableDebug(true)
            ThingAvLoggerManager.getInstance().enableLogReport(true)
            ThingAvLoggerManager.getInstance().enableFileDump(true)
            ThingAvLoggerManager.getInstance().setFileDumpFolder(ThingBaseSdk.getApplication().filesDir.absolutePath)

            try {
                // The Builder is obtained through a declared method named Builder, invoked with no
                // receiver. Any reflection or build failure is rethrown as a RuntimeException,
                // which initEngine reports as an init failure.
                val builderMethod = ThingAudioEngineManager::class.java.getDeclaredMethod("Builder")
                val builder = builderMethod.invoke(null) as ThingAudioEngineManager.Builder
                builder.build()
                ThingAudioEngineManager.init(ThingBaseSdk.getApplication())
            } catch (e: Exception) {
                L.e(TAG, "initBaseAudioEngine() ThingAudioEngineManager builder build error:" + e.message)
                e.printStackTrace()
                throw RuntimeException("Failed to initialize audio engine manager builder: " + e.message)
            }

            ThingAudioEngineManager.getInstance().initAudioEngine(AudioEngineInitCallback())
            L.i(TAG, "Base Audio Engine initialized successfully.")
            // The flag is set last, so an exception from any step above leaves it false and the
            // next run retries the whole setup.
            isBaseEngineInitialized = true
        }
    }

    private fun logParamDiff(old: RecordParams?, newP: RecordParams) {
        fun <T> diff(name: String, oldV: T?, newV: T?) {
            // A null value and an empty string count as equal, so a change from null to "" is not
            // reported.
            if ((oldV ?: "") == (newV ?: "")) return
            StringBuilder().append("Param changed -> ").append(name).append(" : old=").append(oldV).append(" , new=").append(newV)
        }

        if (old == null) {
            StringBuilder().append("logParamDiff(): old params null, new=").append(newP)
            return
        }
        diff("sampleRate", old.sampleRate, newP.sampleRate)
        diff("channel", old.channel, newP.channel)
        diff("vadModelPath", old.vadModelPath, newP.vadModelPath)
        diff("aecModel1Path", old.aecModel1Path, newP.aecModel1Path)
        diff("aecModel2Path", old.aecModel2Path, newP.aecModel2Path)
        diff("vadInterval", old.vadInterval, newP.vadInterval)
        diff("enableAGC", old.enableAGC, newP.enableAGC)
        diff("systemMode", old.systemMode, newP.systemMode)
        diff("ancLevel", old.ancLevel, newP.ancLevel)
        diff("enableANC", old.enableANC, newP.enableANC)
        diff("enableRnnoise", old.enableRnnoise, newP.enableRnnoise)
    }

    /**
     * A missing detector always forces a rebuild; otherwise old being null makes paramsEquals
     * false, which also forces one.
     */
    private fun needRecreateVAD(old: RecordParams?, new: RecordParams): Boolean {
        if (currentVADManager == null) {
            return true
        }
        val equals = paramsEquals(old, new)
        if (!equals) {
            logParamDiff(old, new)
        }
        return !equals
    }

    private fun notifyCallbacks(success: Boolean, errorMsg: String = "") {
        synchronized(pendingCallbacks) {
            // The list is copied and cleared before notifying, so each queued callback hears one
            // result and callbacks queued afterwards wait for a later run. The callbacks run while
            // this monitor is held.
            val callbacksToNotify = ArrayList(pendingCallbacks)
            pendingCallbacks.clear()
            if (success) {
                for (cb in callbacksToNotify) cb.onInitSuccess()
            } else {
                for (cb in callbacksToNotify) cb.onInitFailed(errorMsg)
            }
        }
    }

    /**
     * If initEngine replaced requestedParams during this pass, the newer params are returned so
     * the loop applies them before anyone is told. For example, a run applies A while B is
     * requested: this returns B, and the next pass finishes and notifies the callbacks of both A
     * and B.
     */
    private fun finishOrTakeNewerParams(applied: RecordParams): RecordParams? {
        synchronized(pendingCallbacks) {
            val latest = requestedParams
            if (latest != null && latest !== applied) return latest
            requestedParams = null
            // Clearing the flag and notifying under the same monitor means a concurrent initEngine
            // either gets its callback notified here or starts a new run.
            isInitializing = false
            notifyCallbacks(true)
            return null
        }
    }

    // --- Callback Handler ---
    val detectorListener = object : ThingVoiceDetectorListener {

        override fun onVoiceData(voice: ByteArray?, voiceLength: Int, pcmType: Int) {
            currentDetectionListener?.onVoiceData(voice, voiceLength, pcmType)
        }

        override fun onVoiceDetected() {
            currentDetectionListener?.onVoiceDetected()
        }

        override fun onVoiceEnd() {
            currentDetectionListener?.onVoiceEnd()
        }

        // Detector errors carry only a code, so they are forwarded with a null message.
        override fun onErrorHappened(error: Int) {
            currentDetectionListener?.onVoiceDetectError(error)
        }

        override fun onReachedFileEnd() {
            // Reaching the end of a file is not forwarded to currentDetectionListener.
            NoOpVoiceDetectorHelper.registerListener(this)
        }
    }

    // Helper to compare two RecordParams
    private fun paramsEquals(old: RecordParams?, new: RecordParams): Boolean {
        // Compares every field that createAndInitVAD reads; nullable paths treat null as "". A
        // null old value never matches, so the first run, or any run after destroyDetector, always
        // rebuilds.
        if (old == null) return false
        return old.sampleRate == new.sampleRate && old.channel == new.channel && (old.vadModelPath ?: "") == (new.vadModelPath ?: "") && (old.aecModel1Path ?: "") == (new.aecModel1Path ?: "") && (old.aecModel2Path ?: "") == (new.aecModel2Path ?: "") && old.vadInterval == new.vadInterval && old.ancLevel == new.ancLevel && old.enableAGC == new.enableAGC && old.enableRnnoise == new.enableRnnoise && old.enableANC == new.enableANC
                && old.systemMode == new.systemMode && old.vadPreVoice == new.vadPreVoice && (old.ancModelPath ?: "") == (new.ancModelPath ?: "")
    }

    // Release VAD detector resources
    fun destroyDetector() {
        // The detector is stopped before it is destroyed.
        currentVADManager?.stop()
        currentVADManager?.destroy()
        currentVADManager = null
        // Clearing the engine flag makes the next initEngine repeat the base setup;
        // createAndInitVAD restores it because it calls this method internally.
        isBaseEngineInitialized = false
        isInitializing = false
        currentRecordParams = null
    }

    /**
     * Public, asynchronous method to initialize or reconfigure the engine.
     * It guarantees the engine is fully ready when the callback is invoked.
     * It handles re-entrancy by queuing up callbacks during an ongoing initialization.
     */
    // ParamCheck: Handles four scenarios triggered by initEngine(params, callback)
    // Scenario 1: First time initialization - full init (base engine + VAD)
    // Scenario 2: First time + EngineCallback - init, callback on completion
    // Scenario 3: Re-init + VAD params changed - destroy old VAD, create new VAD
    // Scenario 4: Re-init + VAD params same - return immediately, no reinitialization
    fun initEngine(
        params: RecordParams, callback: InitEngineCallback? = null
    ) {
        // This check runs without a lock on the volatile flags; on a match the callback runs
        // synchronously on the caller's thread.
        if (isBaseEngineInitialized && currentVADManager != null && paramsEquals(currentRecordParams, params)) {
            // Successfully initialized and no reinitialization required.
            callback?.onInitSuccess()
            return
        }
        synchronized(pendingCallbacks) {
            if (callback != null) {
                // Queued before requestedParams changes, so a pass already running will report to
                // this callback.
                pendingCallbacks.add(callback)
            }
            // A call without a callback still updates the target params.
            requestedParams = params

            // Re-entrant calls while a run is in flight only queue their callback; the running pass
            // applies the latest requested params before it reports back.
            if (isInitializing) {
                // An initialization is already in progress. The new callback has been queued.
                return
            }

            // Set inside the monitor so that exactly one caller goes on to launch the background
            // block.
            isInitializing = true
        }
        L.i(TAG, "initEngine() starting orchestration in background thread.")

        // Callbacks and the detector's setup run on whichever thread executes this block.
        ThingExecutor.getInstance().excutorCallerRunsPolicy {
            try {
                initBaseAudioEngine()
                // Each pass applies target only if it differs from the current params, then asks
                // for newer params; the loop ends once a pass finishes with no newer request.
                var target: RecordParams? = params
                while (target != null) {
                    if (needRecreateVAD(currentRecordParams, target)) {
                        L.i(
                            TAG, "VAD recreation needed. Current params: $currentRecordParams, New params: $target"
                        )
                        createAndInitVAD(target)
                    }
                    target = finishOrTakeNewerParams(target)
                }

                L.i(TAG, "initEngine() orchestration completed successfully.")

            } catch (e: Throwable) {
                // requestedParams keeps its last value here; the next initEngine overwrites it
                // before starting.
                isInitializing = false
                L.e(TAG, "initEngine() orchestration failed: ${e.message}")
                e.printStackTrace()
                destroyDetector()
                notifyCallbacks(false, e.message ?: "Unknown error")
            }
        }
    }

    fun initPlayer(channel: Int, sampleRate: Int, callback: InitEngineCallback? = null) {
        StringBuilder().append("initPlayer() called with channel: ").append(channel).append(", sampleRate: ").append(sampleRate)
        // Once the base engine is flagged ready, this reports success without comparing sampleRate
        // or channel with the running detector.
        if (isBaseEngineInitialized) {
            callback?.onInitSuccess()
            return
        }
        // A newly built RecordParams sets only sampleRate and channel; all other fields keep
        // RecordParams.Builder's defaults.
        val params = currentRecordParams ?: RecordParams.Builder()
            .sampleRate(sampleRate)
            .channel(channel)
            .build()
        // When params already exist they are updated in place and, if the format changed, the stored
        // reference is cleared so the detector is rebuilt with the new sampleRate and channel.
        if (params.sampleRate != sampleRate || params.channel != channel) currentRecordParams = null
        params.sampleRate = sampleRate
        params.channel = channel
        initEngine(params, callback)
    }

    fun startDetector(
        params: RecordParams, audioDetectionListener: AudioDetectionListener
    ) {
        StringBuilder().append("startDetector() called with params: ").append(params)
        // The listener is installed only on success, so events from a detector that failed to
        // start never reach it.
        initEngine(params, object : InitEngineCallback {
            override fun onInitSuccess() {
                // Engine is now guaranteed to be ready.
                currentDetectionListener = audioDetectionListener
                // currentVADManager is read once into a local, so a concurrent destroyDetector
                // cannot null it between the check and start.
                val vadManager = currentVADManager
                if (vadManager != null) {
                    vadManager.start(detectorListener)
                } else {
                    val errorMessage = "startDetector() failed: currentVADManager is null after successful init."
                    L.e(TAG, errorMessage)
                    // Error code 39001 is used both for a missing detector and for failed
                    // initialization.
                    audioDetectionListener.onVoiceDetectError(39001, errorMessage)
                }
            }

            override fun onInitFailed(error: String) {
                L.e(TAG, "Audio engine initialization failed: $error")
                audioDetectionListener.onVoiceDetectError(39001, error)
            }
        })
    }

    fun stopRecord() {
        // The detector is only stopped, not destroyed: the stored params stay, so a later
        // initEngine with the same params takes the fast path. The result is null when no detector
        // exists.
        var ret = currentVADManager?.stop()
        L.i(TAG, "stopRecord() stop:$ret")
    }

    companion object {
        private const val TAG = "ai_stream_AudioEngine"

        /**
         * The instance is created on first access, and SYNCHRONIZED mode ensures concurrent
         * callers receive the same object.
         */
        @JvmStatic
        val _instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioDetectManager()
        }

        @JvmStatic
        fun getInstance(): AudioDetectManager {
            return _instance
        }
    }
}
