/*
 * Owns the single TextToSpeech engine, the audio focus around it, and the home and device
 * subscriptions that inform one IThingTtsListener. initExecutor registers a family-detail
 * observer. Each detail update runs setupHome, which subscribes to home status and, if the home
 * has an "ej" device, starts TTS initialization and attaches a device listener to every device.
 * Home and device events reach the listener on background threads. ttsSpeaker needs an engine made
 * ready earlier; it requests transient focus and speaks with a fixed utterance id, and focus is
 * released when that utterance ends or any utterance fails.
 */
package com.calverex.smart.pods.tts;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnAsyncFamilyDetailObserver;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public enum PodsServiceExecutor {
    INSTANCE;

    /**
     * Current engine; initTextToSpeech replaces it whenever it exists but never became ready.
     */
    private TextToSpeech tts;
    /**
     * Single listener slot: adding replaces it, and removing clears it whatever listener is
     * passed.
     */
    private IThingTtsListener ttsListener;
    /**
     * Only logs focus changes; abandonAudioFocus also passes it as the key.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public final void onAudioFocusChange(int i) {
            L.i("PodsServiceExecutor", "Nav focus change:" + i);
        }
    };
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written only in onInit; true once a language was applied.
     */
    private boolean ttsReady = false;
    /**
     * True from engine creation until onInit ends; volatile so later callers see onInit's write
     * and do not build a second engine.
     */
    private volatile boolean ttsInitializing = false;
    /**
     * Home currently subscribed to; setupHome replaces it when a different home id arrives.
     */
    IThingHome homeInstance;
    private IDevListener devListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {

        }

        @Override
        public void onRemoved(String devId) {
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            // On a background thread, a status change of any "ej" device calls
            // enableBackgroundConnect; other devices are ignored.
            ThreadEnv.background().execute(() -> handleStatusChanged(devId,online));
        }

        private static void handleStatusChanged(String devId, boolean online) {
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null && TextUtils.equals(deviceBean.getDeviceCategory(), "ej")) {
                ThingHomeSdk.enableBackgroundConnect();
            }

        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {
            ThreadEnv.background().execute(() -> notifyDeviceInfoUpdated());
        }

        private void notifyDeviceInfoUpdated() {
            if (ttsListener != null) {
                ttsListener.onDeviceInfoUpdated();
            }
        }
    };
    //语音状态监听
    private UtteranceProgressListener utteranceListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onDone(String utteranceId) {
            // Only the id set in ttsSpeaker releases focus on completion; an error releases it for
            // any id.
            if (TextUtils.equals("THING_TTS_SPEAKER", utteranceId)) {
                abandonAudioFocus();
            }

        }

        @Override
        public void onError(String utteranceId) {
            abandonAudioFocus();
        }
    };
    /**
     * One device instance per id, so repeated setupHome calls reuse it. Cleared when the home
     * changes or the executor is destroyed.
     */
    private ConcurrentHashMap<String, IThingDevice> devices = new ConcurrentHashMap<>();
    private AudioAttributes audioAttributes;
    private AudioManager audioManager;
    private IThingHomeStatusListener homeStatusListener = new IThingHomeStatusListener() {
        @Override
        public void onDeviceAdded(String devId) {

            ThreadEnv.background().execute(() -> notifyDeviceAdded(devId));
        }

        private void notifyDeviceAdded(String devId) {
            // Subscriptions are rebuilt from the current home data before the listener runs.
            refreshCurrentHome();
            if (ttsListener != null) {
                ttsListener.onDeviceAdded(devId);
            }
        }

        @Override
        public void onDeviceRemoved(String devId) {
            ThreadEnv.background().execute(() -> notifyDeviceRemoved(devId));
        }

        private void notifyDeviceRemoved(String devId) {
            refreshCurrentHome();
            if (ttsListener != null) {
                ttsListener.onDeviceRemoved(devId);
            }
        }

        @Override
        public void onGroupAdded(long groupId) {

        }

        @Override
        public void onGroupRemoved(long groupId) {

        }

        @Override
        public void onMeshAdded(String meshId) {
        }
    };
    //家庭信息监听
    private final OnAsyncFamilyDetailObserver familyDetailObserver = new OnAsyncFamilyDetailObserver() {
        @Override
        public void a(HomeBean homeBean, Boolean aBoolean) {
            // Each family detail both subscribes the home and passes the home to the listener,
            // which is how ThingTtsOperateManager gets its home id.
            setupHome(homeBean);

            if (ttsListener != null) {
                ttsListener.onDeviceInfoUpdated();
                ttsListener.onHomeChanged(homeBean);
            }
        }
    };


    PodsServiceExecutor() {
        // 获取音频服务
        audioManager = (AudioManager) MicroContext.b().getSystemService(Context.AUDIO_SERVICE);
        // Navigation-guidance usage is attached to focus requests made on Android O and later.
        audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                .build();
    }

    private void abandonAudioFocus() {
        L.i("PodsServiceExecutor", "Nav end");
        //放弃焦点
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * true requests AUDIOFOCUS_GAIN_TRANSIENT, so other playback is expected to pause. false
     * requests GAIN_TRANSIENT_MAY_DUCK, so other playback may continue at lower volume. On O and
     * later, setFocusGain overrides the builder's AUDIOFOCUS_GAIN; older versions request on
     * STREAM_MUSIC. Failures are only logged, and the caller speaks anyway.
     */
    private void requestAudioFocus(boolean pauseResume) {
        L.i("PodsServiceExecutor", "Nav start");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);

                builder.setOnAudioFocusChangeListener(audioFocusListener);
                builder.setAudioAttributes(audioAttributes);
                builder.setFocusGain(pauseResume ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                AudioFocusRequest audioRequest = builder.build();
                //申请焦点
                audioManager.requestAudioFocus(audioRequest);
            } else {
                //申请焦点
                audioManager.requestAudioFocus(audioFocusListener,
                        AudioManager.STREAM_MUSIC,
                        pauseResume ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
            }

        } catch (Exception e) {
            L.e("PodsServiceExecutor", "Failed to set active focus", e);
        }
    }

    /**
     * 初始化tts
     */
    private void initTextToSpeech() {
        // Recreates the engine while not ready, shutting down the previous one; calls made before
        // onInit finishes do not build another instance.
        if ((tts == null || !ttsReady) && !ttsInitializing) {
            if (tts != null) {
                tts.shutdown();
            }
            ttsInitializing = true;
            tts = new TextToSpeech(MicroContext.b(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        if (tts != null) {
                            tts.setOnUtteranceProgressListener(utteranceListener);
                        }

                        try {
                            //设置语音的语言
                            Locale locale = Locale.getDefault();//获取当前系统设置的语言
                            if (tts.isLanguageAvailable(locale) >= 0) {
                                ttsReady = (tts.setLanguage(locale) >= TextToSpeech.LANG_AVAILABLE);
                            } else {
                                ttsReady = (tts.setLanguage(Locale.ENGLISH) >= TextToSpeech.LANG_AVAILABLE);
                            }
                        } catch (Exception e) {
                            ttsReady = false;
                        }
                    } else {
                        ttsReady = false;
                    }
                    ttsInitializing = false;
                }
            });
        }
    }


    private void refreshCurrentHome() {
        if (homeInstance != null) {
            setupHome(homeInstance.getHomeBean());
        }
    }

    /**
     * 订阅设备
     */
    private synchronized void setupHome(HomeBean homeBean) {
        if (homeBean == null || homeBean.getDeviceList() == null || homeBean.getHomeId() == 0) {
            return;
        }
        long newHomeId = homeBean.getHomeId();
        // A different home id drops the old home's status listener and every device listener
        // before the new home is subscribed.
        if (homeInstance != null && homeInstance.getHomeBean() != null && newHomeId != homeInstance.getHomeBean().getHomeId()) {
            homeInstance.unRegisterHomeStatusListener(homeStatusListener);
            homeInstance = null;
            unregisterDevices();
        }
        if (homeInstance == null) {
            homeInstance = ThingHomeSdk.newHomeInstance(newHomeId);
        }
        homeInstance.registerHomeStatusListener(homeStatusListener);


        // Own and shared devices are merged, and both get the device listener.
        List<DeviceBean> curDevices = new ArrayList<>();
        if (homeBean.getDeviceList() != null && homeBean.getDeviceList().size() > 0) {
            curDevices.addAll(homeBean.getDeviceList());
        }
        List<DeviceBean> sharedDeviceList = homeBean.getSharedDeviceList();
        if (sharedDeviceList != null && sharedDeviceList.size() > 0) {
            curDevices.addAll(sharedDeviceList);
        }

        // Without an "ej" device nothing more happens: no engine is created and no device
        // listeners are attached for that home.
        boolean isTtsInit = false;
        for (DeviceBean deviceBean : curDevices) {
            if (TextUtils.equals(deviceBean.getDeviceCategory(), "ej")) {//语音设备才初始化TTS
                isTtsInit = true;
                break;
            }
        }

        if (isTtsInit) {
            initTextToSpeech();
            // Every device is subscribed, not only speakers, because handleStatusChanged filters
            // by category.
            for (DeviceBean bean : curDevices) {
                IThingDevice device = devices.get(bean.getDevId());

                if (device == null) {
                    device = ThingHomeSdk.newDeviceInstance(bean.getDevId());
                    devices.put(bean.getDevId(), device);
                }
                device.registerDevListener(devListener);
            }
        }

    }


    private void registerFamilyObserver() {
        AbsFamilyService familyService = (AbsFamilyService) MicroContext.a(AbsFamilyService.class.getName());
        // When no family service is returned, no home is ever set up and the engine is created
        // only through ttsSpeaker.
        if (familyService != null) {
            familyService.registerAsyncDetailObserver(familyDetailObserver);
        }
    }

    private void unregisterFamilyObserver() {
        AbsFamilyService familyService = (AbsFamilyService) MicroContext.a(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.unregisterAsyncDetailObserver(familyDetailObserver);
        }
    }

    public void addDpsChangedListener(IThingTtsListener listener) {
        ttsListener = listener;
    }

    /**
     * Stops subscriptions and clears the listener, but keeps the engine and ttsReady, so a later
     * ttsSpeaker can still speak.
     */
    public void destroyExecutor() {
        mainHandler.removeCallbacksAndMessages(null);
        unregisterFamilyObserver();
        if (homeInstance != null) {
            homeInstance.unRegisterHomeStatusListener(homeStatusListener);
        }
        ttsListener = null;
        if (devices != null) {
            unregisterDevices();
        }

    }

    private void unregisterDevices() {
        for (IThingDevice device : devices.values()) {
            device.unRegisterDevListener();
        }
        devices.clear();
    }

    /**
     * Switches to English when the current language is empty or does not contain "en", and only if
     * the engine reports English as available. Example: "de" is switched and "en" is kept. The
     * change stays for later utterances.
     */
    public void findMulLangErrorSetEn() {
        if (tts == null)
            return;
        Locale currentLocale = tts.getLanguage();
        String language = currentLocale == null ? null : currentLocale.getLanguage();
        if (TextUtils.isEmpty(language) || !language.toLowerCase().contains("en")) {
            //语言为空或非英文时，强制设置为英文
            Locale newLocale = Locale.ENGLISH;
            int result = tts.isLanguageAvailable(newLocale);
            if (result >= 0) {
                tts.setLanguage(newLocale);
            }
        }
    }

    public void initExecutor() {
        registerFamilyObserver();
    }

    public void removeDpsChangedListener(IThingTtsListener listener) {
        ttsListener = null;
    }

    /**
     * While the engine is not ready, a call only starts initialization and its content is dropped,
     * not queued. Once ready, PAUSE_RESUME takes exclusive focus and other types take ducking
     * focus. QUEUE_FLUSH cuts off anything still being spoken.
     */
    public void ttsSpeaker(TtsType ttsType, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (tts == null || !ttsReady) {
            initTextToSpeech();
        } else {
            if (ttsType == TtsType.PAUSE_RESUME) {
                requestAudioFocus(true);
            } else {
                requestAudioFocus(false);
            }

            HashMap<String, String> params = new HashMap<>();
            params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "THING_TTS_SPEAKER");
            tts.speak(content, TextToSpeech.QUEUE_FLUSH, params);
        }

    }


}
