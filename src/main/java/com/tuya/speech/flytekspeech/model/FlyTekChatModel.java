/*
 * Adapts the iFlytek SpeechRecognizer to the BaseChatModel callbacks. Construction runs
 * initPlatform, which creates the SpeechUtility if none exists and then creates the recognizer.
 * startListening applies parameters, clears earlier partial results and starts a session. The
 * session's listener events become resultSuccess or resultError calls with numeric codes. Partial
 * results build up in mIatResults and are joined into the current message's text on each result,
 * while onDestroy also releases the recognizer.
 */
package com.tuya.speech.flytekspeech.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.speech.R;
import com.tuya.speech.flytekspeech.factory.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseChatModel;
import unnamed.CommonRequestParams;

public class FlyTekChatModel extends BaseChatModel {

    private static final String TAG = "FlyTekChatModelSam";
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 引擎类型
    private String mEngineType = "cloud";
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    public FlyTekChatModel(Context context, SafeHandler handler) {
        super(context, handler);
        initPlatform();
    }
    public void noPermission() {
    }
    /**
     * 识别结果复用
     */
    private String parseResult(RecognizerResult results) {
        // JsonParser extracts the fragment text, and the sn field is read from the same JSON. The
        // text is stored under that sn, and all stored fragments are returned joined together. A
        // repeated sn replaces its text but keeps its place: sn 1 gives "turn", then sn 2 gives "
        // on", so the result is "turn on". A missing sn maps to an empty-string key, and
        // unparsable JSON maps to a null key.
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;

        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);
        StringBuffer resultSB = new StringBuffer();
        for (Map.Entry<String, String> entry : mIatResults.entrySet()) {
            if (entry != null && entry.getValue() != null)
                resultSB.append(entry.getValue());
        }
        return resultSB.toString();
    }

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            L.d(TAG, "SpeechRecognizer init() code = " + code);
            // A nonzero init code reports 9211 with the code as text; zero reports 9210.
            if (code != 0) {
                resultError(9211, String.valueOf(code), "");
            } else {
                resultSuccess(9210, "");
            }
        }
    };

    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Volume is integer-divided by 3 before it is reported, so 29 becomes 9.
            resultSuccess(9213, volume/3);
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            L.d(TAG, "FlyTekChatModel onEndOfSpeech... ");
            resultSuccess(9214, null);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            String value = parseResult(results);
            L.d(TAG, "FlyTekChatModel onResult... " + isLast + " " + value);
            // The inherited message bean gets the joined text only when it is set. It is forwarded
            // either way, as 9212 on the last result and 9215 otherwise.
            if (mCurMessageBean != null) {
                mCurMessageBean.setText(value);
            }
            if(isLast){
                resultSuccess(9212, mCurMessageBean);
            }else{
                resultSuccess(9215, mCurMessageBean);
            }

            if (results != null) {
                L.d(TAG, "FlyTekChatModel onResult " + results.getResultString());
            } else {
                L.d(TAG, "FlyTekChatModel onResult... is null.. ");
            }
        }

        @Override
        public void onError(SpeechError error) {
            int errorCode = error.getErrorCode();
            String errorTxt;
            // Codes 20001 to 20003 map to the network message and 20006 to the permission message;
            // every other code maps to the timeout message. The raw code is also passed on as
            // text.
            switch (errorCode) {
                case 20001:
                case 20002:
                case 20003:
                    errorTxt = mContext.getString(R.string.network_error);
                    break;
                case 20006:
                    errorTxt = mContext.getString(R.string.voice_nopermissions_contentaz);
                    break;
                default:
                    errorTxt = mContext.getString(R.string.voice_time_error);
                    break;
            }
            resultError(9216, String.valueOf(error.getErrorCode()), errorTxt);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    @Override
    public void initPlatform() {
        L.d(TAG, "initPlatform ... fly....");
        // The utility is created here only if none exists yet, with the same app id fallback as
        // the startup step. The recognizer is created either way, and its readiness is reported
        // later through mInitListener.
        if (SpeechUtility.getUtility() == null) {
            String appId = mContext.getString(com.tuya.speech.flytekspeech.R.string.sppech_ifly_app_id);
            if (TextUtils.isEmpty(appId)) {
                appId = mContext.getString(com.tuya.speech.flytekspeech.R.string.speech_recognition_secret_key_xunfei);
            }
            if (!TextUtils.isEmpty(appId)) {
                SpeechUtility.createUtility(mContext, "appid=" + appId + ",lib_name=msctuya");
            }
        }
        mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
    }

    public void setParam() {
        if (mIat == null) {
            return;
        }
        // Parameters are reapplied before every session, so a language change reported by
        // CommonRequestParams takes effect on the next startListening.
        mIat.setParameter("params", null);
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // 设置语言
        if(CommonRequestParams.isChineseLanguage()){
            mIat.setParameter("language", "zh_cn");
            mIat.setParameter("accent", "mandarin");
        }else{
            mIat.setParameter("language", "en_us");
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "2500");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "2500");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        // 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        // Each session's audio is saved as wav to a fixed path on external storage.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()
                + "/msc/iat.wav");
    }

    @Override
    public int startListening() {
        // setParam returns early when the recognizer is missing, so calling it first does nothing
        // in that case. The results are cleared so a new session starts with empty text. A null
        // recognizer returns ERROR_ENGINE_INIT_FAIL; otherwise the SDK's start code is returned.
        setParam();

        mIatResults.clear();
        // 不显示听写对话框
        if (mIat == null) {
            return ErrorCode.ERROR_ENGINE_INIT_FAIL;
        }
        return mIat.startListening(mRecognizerListener);
    }

    @Override
    public void stopListen() {
        super.stopListen();
        // The base class's stop handling runs first, and the recognizer is told to stop only while
        // it is listening.
        if (null != mIat && mIat.isListening()) {
            mIat.stopListening();
        }
    }


    @Override
    public void onDestroy() {
        // Teardown runs stop, cancel and destroy, then the base class; with no recognizer, only
        // the base cleanup runs.
        if (mIat != null) {
            stopListen();
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

}
