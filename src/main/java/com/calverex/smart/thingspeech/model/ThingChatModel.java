/*
 * Recognizes speech in one shot. Audio chunks are appended to audioBuffer while listening, and
 * when the session ends the whole buffer is uploaded through ThingSpeechBusiness.requestAsr.
 * Outcomes go back as codes: 9214 when the upload starts, 9212 with the message carrying the text
 * on success, 9216 for empty audio, a failed request or an unusable reply, and 103 when there is
 * no network. The buffer is emptied on startListening, on onFinish2 and after every server reply.
 */
package com.calverex.smart.thingspeech.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.R;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.speech.base.BaseThingChatModel;
import com.calverex.smart.thingspeech.business.ThingSpeechBusiness;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThingChatModel extends BaseThingChatModel {

    private final ThingSpeechBusiness speechBusiness = new ThingSpeechBusiness();
    /**
     * Holds the entire clip of the current utterance; each chunk replaces it with a new array of
     * the combined length.
     */
    byte[] audioBuffer = new byte[0];

    public ThingChatModel(Context context, SafeHandler handler) {
        super(context, handler);
        initVoiceDetector();
    }

    @Override
    public boolean supportsAutoStop() {
        return true;
    }

    @Override
    public void startListening(String sessionId) {
        // Cleared before the base class starts listening, so bytes from an earlier session never
        // reach the next upload.
        audioBuffer = new byte[0];
        super.startListening(sessionId);
    }

    @Override
    public void onAudioChunk(byte[] rawData, int length) {
        new StringBuilder().append("onAudioDataReceived size:").append(rawData.length).append("::").append(length)
                .append(":::::").append(audioBuffer.length);
        // Only the first length bytes of rawData are taken, so rawData may be larger than length.
        // Example: a 3200-byte buffer plus a 640-byte chunk gives a 3840-byte array, with the old
        // bytes at 0-3199 and the new ones at 3200-3839.
        byte[] newLog = new byte[audioBuffer.length + length];
        try {
            if (audioBuffer.length > 0) {
                System.arraycopy(audioBuffer, 0, newLog, 0, audioBuffer.length);
            }
            System.arraycopy(rawData, 0, newLog, audioBuffer.length, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        audioBuffer = newLog;
    }

    @Override
    protected void onFinish2() {
        super.onFinish2();
        audioBuffer = new byte[0];
    }

    @Override
    public void onSessionEnd() {
        super.onSessionEnd();
        // With no captured audio there is nothing to upload, so the session fails with 9216 and no
        // request is made.
        if (audioBuffer == null || audioBuffer.length == 0) {
            resultError(9216, "9216", mContext.getString(R.string.speech_recognize_error));
            return;
        }
        recognizeFinal();
    }


    private void recognizeFinal() {
        // Checks the network before any service lookup or request is made.
        if (!NetworkUtil.networkAvailable(mContext)) {
            resultError(103, null, null);
            return;
        }
        IRelationService service = (AbsRelationService) MicroServiceManager.getInstance()
                .findService(AbsRelationService.class.getName());
        // Falls back to home id 0 when the relation service is not registered; the value is sent
        // as the request's gid.
        long homeId = 0;
        if (service != null) {
            homeId = service.getCurrentHomeId();
        }
        try {
            // 9214 is posted before the upload so the caller can show progress; the final result
            // arrives later on the listener.
            resultSuccess(9214, null);
            speechBusiness.requestAsr(homeId, String.valueOf(sampleRate), audioFormat, audioBuffer, new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse error, String data, String errorMsg) {
                    String errorCode = error.getErrorCode();
                    // Replaces the errorMsg argument with the message held in the
                    // BusinessResponse, and reports it as 9216 together with the server's error
                    // code.
                    errorMsg = error.getErrorMsg();
                    new StringBuilder().append("recoginzeFinal:::error:").append(errorMsg);
                    resultError(9216, errorCode + "", errorMsg);
                    audioBuffer = new byte[0];
                }

                @Override
                public void onSuccess(BusinessResponse business, String data, String msg) {
                    String result = business.getResult();
                    new StringBuilder().append("recoginzeFinal:::").append(result);
                    audioBuffer = new byte[0];
                    try {
                        // The result must be JSON with an asrText key: a missing key makes
                        // getString throw, and the catch below turns that into 9216. Empty text or
                        // a null message object also ends in 9216.
                        JSONObject jsonObject = new JSONObject(result);
                        String asrText = jsonObject.getString("asrText");
                        if (TextUtils.isEmpty(asrText) || message == null) {
                            resultError(9216, "9216", mContext.getString(R.string.speech_recognize_error));
                            return;
                        }
                        // The recognized text is reported as an analytics event only when
                        // statService exists; recognition goes ahead either way.
                        if(statService != null) {
                            Map<String, String> speechText = new HashMap<>();
                            speechText.put("speechText", asrText);
                            statService.reportEvent("f8277f0eef6e22e16c5dc924bdb52707", speechText);
                        }
                        // The recognized text is written into the shared message object, which is
                        // then delivered with 9212.
                        message.setText(asrText);
                        resultSuccess(9212, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        resultError(9216, "9216", mContext.getString(R.string.speech_recognize_error));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (speechBusiness != null) {
            // Releases the business object's pending requests along with the base model.
            speechBusiness.onDestroy();
        }
    }
}
