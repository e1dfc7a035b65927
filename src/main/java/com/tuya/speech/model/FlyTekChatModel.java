/*
 * Runs speech recognition with the iFlytek recognizer and reports progress to the handler through
 * numeric message codes. The constructor creates the recognizer, and its init outcome arrives at
 * the init listener. Each startListening call applies the parameters, clears earlier partial
 * results and starts a session. Partial results are keyed by their sn field, joined in arrival
 * order and written into the current message, which is sent as an interim or final result. Volume
 * changes, end of speech and errors are forwarded too, with error codes mapped to localized text.
 */
package com.tuya.speech.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.speech.R;
import com.tuya.speech.iflytek.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FullScreenUtils;

public class FlyTekChatModel extends BaseChatModel {
    private final static String TAG = "FlyTekChatModelHuohuo";

    private SpeechRecognizer mIat;

    private String mEngineType = "cloud";

    /**
     * Insertion-ordered map from result sn to text, so joining its values rebuilds the utterance
     * in arrival order. A repeated sn overwrites its earlier text in place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    public FlyTekChatModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        initPlatform();
    }

    @Override
    public void initPlatform() {
        L.d(TAG, "initPlatform ... fly....");
        // Creating the recognizer only starts initialization; success or failure arrives later in
        // mInitListener as code 9210 or 9211.
        mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
    }

    /**
     * Parameter settings
     */
    public void setParam() {
        // Cleaning parameters
        mIat.setParameter("params", null);
        // Engine type
        mIat.setParameter("engine_type", mEngineType);
        // Set the recognition result format
        mIat.setParameter("result_type", "json");
        // Chooses Mandarin Chinese when the locale check passes, otherwise US English.
        if (FullScreenUtils.isChinese()) {
            // language
            mIat.setParameter("language", "zh_cn");
            // setting dialect
            mIat.setParameter("accent", "mandarin");
        } else {
            mIat.setParameter("language", "en_us");
        }
        // Voice detection the front endtime
        mIat.setParameter("vad_bos", "4000");
        // The tail of the mute detection time
        mIat.setParameter("vad_eos", "1000");
        // Punctuation setting
        mIat.setParameter("asr_ptt", "1");
        // Set the audio format and save path
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    @Override
    public int startListening() {
        // With no speech utility there is no recognizer, so nothing can start.
        if (mIat == null) {
            // -1 tells the caller nothing started; otherwise the SDK's own return code is passed
            // through.
            return -1;
        }
        setParam();
        // Clearing before starting keeps text from the previous session out of the joined result.
        mIatResults.clear();
        return mIat.startListening(mRecognizerListener);
    }

    @Override
    public void stopListen() {
        if (mIat == null) {
            return;
        }
        L.d(TAG, "stopListen " + mIat.isListening());
        if (mIat.isListening()) {
            mIat.stopListening();
        }
    }

    @Override
    public void onDestroy() {
        L.d(TAG, "onDestroy ...");
        if (null != mIat) {
            // Stops any active session before cancel and destroy release the engine;
            // super.onDestroy then frees the business object.
            stopListen();
            // cancel
            mIat.cancel();
            // destroy the recognition object
            mIat.destroy();
        }
        super.onDestroy();
    }

    /**
     * Initialization listener.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            L.d(TAG, "SpeechRecognizer init() code = " + code);
            // A non-zero code means the engine did not initialize; the code goes out as the
            // error-code string with an empty message.
            if (code != 0) {
                resultError(9211, String.valueOf(code), "");
            } else {
                resultSuccess(9210, "");
            }
        }
    };

    /**
     * identify listener
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
            L.d(TAG, "FlyTekChatModel onError .. " + error.toString());
            String errorStr;
            // Codes 20001 to 20003 map to the network message and 20006 to the permission message.
            // Every other code maps to voice_time_error.
            switch (error.getErrorCode()) {
                case 20001:
                case 20002:
                case 20003:
                    errorStr = mContext.getString(R.string.network_error);
                    break;
                case 20006:
                    errorStr = mContext.getString(R.string.voice_nopermissions_contentaz);
                    break;
                default:
                    errorStr = mContext.getString(R.string.voice_time_error);
            }
            resultError(9216, String.valueOf(error.getErrorCode()), errorStr);
        }

        @Override
        public void onEndOfSpeech() {
            // A voice recognition ended
            L.d(TAG, "FlyTekChatModel onEndOfSpeech... ");
            // Reports end of speech with no payload.
            resultSuccess(9214, null);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            String curRecognize = parseResult(results);
            L.d(TAG, "FlyTekChatModel onResult... " + isLast + " " + curRecognize);

            // mCurMessageBean is null until startListen runs, so a result arriving before that
            // reaches the handler as null.
            if (null != mCurMessageBean) {
                mCurMessageBean.setText(curRecognize);
            }
            // 9212 marks the session's final result and 9215 an interim update. Both carry the
            // same message holding all text recognized so far.
            if (isLast) {
                resultSuccess(9212, mCurMessageBean);
            } else {
                resultSuccess(9215, mCurMessageBean);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Volume is divided by three with integer division before reporting; for example, 29
            // becomes 9.
            resultSuccess(9213, volume / 3);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Parsing of the identified results
     */
    private String parseResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        // sn stays null if the JSON cannot be parsed. optString gives an empty string when the
        // field is absent. HashMap accepts either as a key.
        String sn = null;
        // A JSON field: sn required to parse the return results
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Concatenates every stored piece, so each call returns the whole text so far. For
        // example, sn 1 "turn on" and sn 2 " the light" give "turn on the light".
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        return resultBuffer.toString();
    }

}
