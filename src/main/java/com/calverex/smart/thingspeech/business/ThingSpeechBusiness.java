/*
 * Builds the two session-bound network requests the speech models use: one asks the gateway for
 * the WebSocket host, and the other uploads a whole recorded clip for one-shot recognition. Both
 * pass their ApiParams to the inherited asyncRequest, so each result reaches the caller only
 * through the ResultListener, as a String.
 */
package com.calverex.smart.thingspeech.business;

import com.calverex.sdk.network.ThingApiSignManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.SHA256Util;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.util.TimeStampManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThingSpeechBusiness extends Business {
    public void requestWebSocketDomain(ResultListener<String> callback) {
        ApiParams apiParams = new ApiParams("thing.m.aispeech.gateway.ws.domain", "1.0");
        apiParams.setSessionRequire(true);
        this.asyncRequest(apiParams, String.class, callback);
    }

    /**
     * The audio bytes travel as the request data, and the metadata goes in post data. The SHA-256
     * of those same bytes is sent as audio_sign, so the server can match the hash to the payload.
     * Channel count and sample width are fixed here; only sampleRate, audioType and homeId come
     * from the caller.
     */
    public void requestAsr(long homeId, String sampleRate, String audioType, byte[] data, ResultListener<String> callback) {
        ApiParams apiParams = new ApiParams("thing.ai.speech.appHelper.asr", "1.0") {
            @Override
            public String getRequestUrl() {
                Map<String, String> urlParams = this.getUrlParams();
                urlParams.put("time", String.valueOf(TimeStampManager.instance().getCurrentTimeStamp()));
                // A separate map keeps the sign-body entries out of the query string while still
                // including them in the signature input.
                Map<String, String> params = new ConcurrentHashMap(urlParams);
                params.putAll(this.getRequestSignBody());
                String postData = (String)this.getRequestBody().get("postData");
                if (null != postData) {
                    urlParams.put("postData", postData);
                }

                String sign = ThingApiSignManager.generateSignature(params, this);
                urlParams.put("sign", sign);
                return ThingApiSignManager.getUrlWithQueryString(true, this.getServerHostUrl(), urlParams);
            }

            @Override
            public String getServerHostUrl() {
                return FenriRaNetWork.mApiUrlProvider.getAudioUrl();
            }
        };
        apiParams.setEtVersion("0.0.1");
        apiParams.setSignWhitEncryptedBody(false);
        apiParams.putPostData("sample_rate", sampleRate);
        apiParams.putPostData("audio_type", audioType);
        apiParams.putPostData("audio_channel", "1");
        apiParams.putPostData("sample_bytes", "2");
        apiParams.putPostData("ai_type", "asr");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("source", "appHelper");
        apiParams.putPostData("audio_sign", SHA256Util.sha256(data));
        apiParams.setDataBytes(data);
        apiParams.setGid(homeId);
        this.asyncRequest(apiParams, String.class, callback);
    }
    
}
