/*
 * Exposes per-device voice-session operations by forwarding them to one AlexaSpeechManager that
 * exists from onCreate to onDestroy. Every method except connect, disconnect and getLanguage
 * checks that manager for null. Outside its lifetime those calls are therefore ignored, and
 * getAudioState answers AVS_STATE_IDLE. connect, disconnect and getLanguage call static
 * AlexaSendManager methods with the caller's token and callback, so they work even without a
 * manager. The class keeps no per-device state of its own; devId is only passed through.
 */
package com.tuya.smart.alexa.speech;

import com.tuya.smart.alexa.speech.api.AlexaSpeechService;
import com.calverex.smart.alexa.speech.api.bean.AlexaAudioEnum;
import com.tuya.smart.alexa.speech.api.bean.AlexaDisplayCategoriesEnum;
import com.calverex.smart.alexa.speech.api.bean.AudioStartArgs;
import com.calverex.smart.alexa.speech.api.bean.Event;
import com.tuya.smart.alexa.speech.api.callback.AlexaSendCallback;
import com.tuya.smart.alexa.speech.api.callback.AlexaServiceCallBack;
import com.tuya.smart.alexa.speech.api.callback.LanguageCallBack;
import com.calverex.smart.android.common.utils.L;

import java.util.List;

import unnamed.AlexaSendManager;
import unnamed.AlexaSpeechManager;
import unnamed.SpeechSetCallBack;

public class AlexaSpeechServiceImpl extends AlexaSpeechService {

    /**
     * Created fresh in each onCreate, so a recreated service starts with a new manager object.
     */
    public AlexaSpeechManager speechManager;

    @Override
    public void onCreate() {
        super.onCreate();
        L.i("alexa-speech", "AlexaSpeechService onCreate");
        speechManager = new AlexaSpeechManager();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i("alexa-speech", "AlexaSpeechService onDestroy");
        if (speechManager != null) {
            // The reference is cleared after destroy, so later calls become no-ops.
            speechManager.destroy();
            speechManager = null;
        }
    }

    @Override
    public void addDiscovery(String devId, List<Event.Endpoint> endpoints) {
        // A null endpoint list is dropped before the manager check and never reaches the manager.
        if (endpoints == null) {
            return;
        }
        if (speechManager != null) {
            speechManager.addDiscovery(devId, endpoints);
        }
    }

    @Override
    public void initDevice(String devId) {
        if (speechManager != null) {
            speechManager.initDevice(devId);
        }
    }

    @Override
    public void deleteDiscovery(String devId) {
        L.i("alexa-speech", "deleteDiscovery");
        if (speechManager != null) {
            speechManager.deleteDiscovery(devId);
        }
    }

    //获取语音播放状态
    @Override
    public AlexaAudioEnum.AudioState getAudioState(String devId) {
        if (speechManager != null) {
            return speechManager.getAudioState(devId);
        }
        // Without a manager, every device reads as idle; this is the same default
        // AlexaStateManager gives for unknown devices.
        return AlexaAudioEnum.AudioState.AVS_STATE_IDLE;
    }

    @Override
    public void refreshDiscovery(String devId) {
        L.i("alexa-speech", "refreshDiscovery");
        if (speechManager != null) {
            speechManager.refreshDiscovery(devId);
        }
    }


    @Override
    public void releaseDevice(String devId) {
        if (speechManager != null) {
            // Release runs first, then the device's listener is set to null; both happen on each
            // call while a manager exists.
            speechManager.releaseDevice(devId);
            speechManager.setListener(devId, null);
        }
    }

    @Override
    public void disconnect(String devId, String token, AlexaSendCallback disconnectCallback) {
        AlexaSendManager.disconnect(devId, token, disconnectCallback);
    }

    @Override
    public void connect(String devId, String token, AlexaSendCallback connectCallback) {
        AlexaSendManager.connect(devId, token, connectCallback);
    }

    /**
     * 语言类型
     *
     * @param devId
     * @param token
     * @param callBack
     */
    @Override
    public void getLanguage(String devId, String token, LanguageCallBack callBack) {
        AlexaSendManager.getLanguage(devId, token, callBack);
    }

    /**
     * 设置大类别
     *
     * @param devId
     * @param category
     */
    @Override
    public void setDisplayCategory(String devId, AlexaDisplayCategoriesEnum category) {
        if (speechManager != null) {
            speechManager.setDisplayCategory(devId, category);
        }
    }

    @Override
    public void updateAudioState(String devId, String serverUrl, AlexaAudioEnum.AudioState audioState) {
        if (speechManager != null) {
            speechManager.updateAudioState(devId, serverUrl, audioState);
        }
    }

    @Override
    public void startAudio(String devId, AudioStartArgs audioStartArgs, SpeechSetCallBack speechSetCallBack) {
        if (speechManager != null) {
            // With no manager, speechSetCallBack is never invoked, so a caller waiting on it gets
            // no answer.
            speechManager.startAudio(devId, audioStartArgs, speechSetCallBack);
        }
    }

    @Override
    public void setServiceCallBack(String devId, AlexaServiceCallBack alexaServiceCallBack) {
        if (speechManager != null) {
            speechManager.setServiceCallBack(devId, alexaServiceCallBack);
        }
    }

    @Override
    public void setExpectSpeechDelayTime(String devId, int speechDelayTime) {
        if (speechManager != null) {
            // No range check is done here; the int is forwarded unchanged.
            speechManager.setExpectSpeechDelayTime(devId, speechDelayTime);
        }
    }
    @Override
    public void stopAudio(String devId) {
        if (speechManager != null) {
            speechManager.stopAudio(devId);
        }
    }

}
