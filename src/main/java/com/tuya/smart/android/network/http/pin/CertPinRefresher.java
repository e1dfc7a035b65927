/*
 * Fetches a fresh set of pinned certificates from a DNS query host and, once a fetch succeeds,
 * rebuilds the shared OkHttp client with the new pins. refreshCerts checks the static flags under
 * the singleton's lock and queues one attempt on the business executor. requestCerts posts an ECDH
 * public key to the certs_query endpoint; on any failure it reports the error and calls
 * requestCertsDns2, which repeats the query against the second DNS host with a different client. A
 * successful response is decrypted with the shared secret and cached. The refresh callback then
 * installs the pinner and updates refreshedCerts or requestCertsCount, which gate later refreshes.
 */
package com.tuya.smart.android.network.http.pin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.smart.android.network.http.dns.TuyaOKHttpDNS;
import com.tuya.smart.android.network.manager.TuyaNetworkSecurityManager;
import com.tuya.smart.android.network.quic.ITuyaQuicPlugin;
import com.tuya.smart.android.network.quic.QuicUtil;
import com.tuya.smart.android.network.request.TuyaSmartNetWorkExecutorManager;
import com.tuya.smart.android.network.util.AESCTRUtil;
import com.tuya.smart.android.network.util.ECDHEngine;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.smart.sdk.api.ITemporaryCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CertPinRefresher {

    public static final String TAG = "CertPinRefresher";

    public static final String H2_DNS_ERROR_CODE = "TYNotificationNameCerCheckFailed";
    public static final String DNS_V2_ERROR_LOG = "ty_ro12emzon5k2iksfbyj2aofdyysftb3m";
    /**
     * Created lazily by getInstance with double-checked locking; volatile so the unlocked null
     * check sees a fully constructed instance.
     */
    public static volatile CertPinRefresher instance;
    /**
     * Set only in the refresh callback's onSuccess; once true, refreshCerts returns at once for
     * the rest of the process.
     */
    public static volatile boolean refreshedCerts;
    /**
     * Incremented in the refresh callback's onError; refreshCerts stops scheduling once it exceeds
     * MAX_REQUEST_TIMES.
     */
    public static volatile short requestCertsCount;
    public static final short MAX_REQUEST_TIMES = 3;

    /**
     * Outcome of one fetch. onSuccess runs only after the decrypted certificate data has been
     * cached. onError carries a stage message or an exception message.
     */
    public interface IResultCallback {
        void onSuccess();

        void onError(String msg);
    }

    public static CertPinRefresher getInstance() {
        if (instance == null) {
            synchronized (CertPinRefresher.class) {
                if (instance == null) {
                    instance = new CertPinRefresher();
                }
            }
        }
        return instance;
    }

    /**
     * Computes an ECDH secret from this request's private key and the server's pubKey. That secret
     * and the Base64-decoded server key go through ECDHEngine.hmacSha256 to give the AES key,
     * which AESCTRUtil uses to decrypt the "data" field. The key entity must be the one whose
     * public half was sent in the same request.
     */
    private String decryptData(ECDHEngine.KeyEntity keyEntity, JSONObject object) {
        String pubKey = object.getString("pubKey");
        String encText = object.getString("data");
        String key = ECDHEngine.ecdhKey(keyEntity.ecdhPrivateKey, pubKey);
        key = ECDHEngine.hmacSha256(key, Base64.decodeBase64(pubKey.getBytes()), true);
        byte[] aesKeyHmac = Base64.decodeBase64(key.getBytes());
        return AESCTRUtil.decrypt(aesKeyHmac, encText);
    }

    /**
     * Fallback with the same request body and response handling as requestCerts, but against
     * getDNS2QueryHost and through the client from newH2OkHttpClient. It runs synchronously on the
     * calling thread. A failed response is also passed to setDnsV2ErrorCallback; a thrown
     * exception is only logged and passed to the callback.
     */
    private void requestCertsDns2(final IResultCallback callback) {
        try {
            // A fresh key pair per call; decryptData needs this same object to rebuild the shared
            // key from the server's reply.
            ECDHEngine.KeyEntity keyEntity = ECDHEngine.generateKeyPair("secp256r1");
            JSONObject body = new JSONObject();
            body.put("os", "android");
            body.put("sdkVersion", FenriRaNetWork.mSdkVersion);
            body.put("isSdk", Boolean.valueOf(FenriRaNetWork.mSdk));
            body.put("pubKey", keyEntity.ecdhPublicKey);

            final Request.Builder builder = new Request.Builder().post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString()));
            String url = FenriRaNetWork.getDNS2QueryHost();
            if (TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onError("dns server url is null");
                }
                return;
            }
            builder.url(url + "/v2/certs_query");
            Request request = builder.build();

            OkHttpClient h2OkHttpClient = FenriRaNetWork.newH2OkHttpClient(url);

            Response response = h2OkHttpClient.newCall(request).execute();

            ResponseBody responseBody = response.body();

            String errorMsg = "";

            // The error message names the stage that failed: no body, empty body, a missing or
            // false success flag, or a null or empty result. Only the full path caches data and
            // returns early.
            if (responseBody != null) {
                String certsDataString = responseBody.string();
                if (!TextUtils.isEmpty(certsDataString)) {
                    JSONObject resultJsonObj = JSON.parseObject(certsDataString);
                    Boolean success = resultJsonObj.getBoolean("success");
                    if (success != null && success) {
                        JSONObject result = resultJsonObj.getJSONObject("result");
                        if (result != null && result.size() > 0) {
                            String originalData = decryptData(keyEntity, result);
                            TuyaCertificatePinner.saveCersToCache(originalData);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            return;
                        } else {
                            errorMsg = "parse to CersBeanList fail!";
                        }
                    } else {
                        errorMsg = "server response not success. status : " + resultJsonObj.get("status");
                    }
                } else {
                    errorMsg = "h2 dns server error";
                }
            } else {
                errorMsg = "certs is empty!";
            }

            if (callback != null) {
                callback.onError(errorMsg);
            }

            setDnsV2ErrorCallback(url, errorMsg);

        } catch (Throwable e) {
            L.e(TAG, "requestCertsDns2 failed: ", e);
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
    }

    /**
     * Primary attempt against getDNSQueryHost through the client from newH1OkHttpClient. A
     * non-success response and a thrown exception both report onError first and then run
     * requestCertsDns2 with the same callback. The callback can therefore see an error followed by
     * a success, and each onError adds to requestCertsCount.
     */
    private void requestCerts(final IResultCallback callback) {
        try {
            ECDHEngine.KeyEntity keyEntity = ECDHEngine.generateKeyPair("secp256r1");
            JSONObject body = new JSONObject();
            body.put("os", "android");
            body.put("sdkVersion", FenriRaNetWork.mSdkVersion);
            body.put("isSdk", Boolean.valueOf(FenriRaNetWork.mSdk));
            body.put("pubKey", keyEntity.ecdhPublicKey);

            final Request.Builder builder = new Request.Builder()
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            body.toJSONString()));

            String url = FenriRaNetWork.getDNSQueryHost();
            if (TextUtils.isEmpty(url)) {
                callback.onError("dns server url is null");
                return;
            }
            builder.url(url + "/v2/certs_query");
            Request request = builder.build();

            OkHttpClient h1OkHttpClient = FenriRaNetWork.newH1OkHttpClient();

            Response response = h1OkHttpClient.newCall(request).execute();

            ResponseBody responseBody = response.body();

            String errorMsg = "";

            if (responseBody != null) {
                String certsDataString = responseBody.string();
                if (!TextUtils.isEmpty(certsDataString)) {
                    JSONObject resultJsonObj = JSON.parseObject(certsDataString);
                    Boolean success = resultJsonObj.getBoolean("success");
                    if (success != null && success) {
                        JSONObject result = resultJsonObj.getJSONObject("result");
                        if (result != null && result.size() > 0) {
                            String originalData = decryptData(keyEntity, result);
                            TuyaCertificatePinner.saveCersToCache(originalData);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            return;
                        } else {
                            errorMsg = "parse to CersBeanList fail!";
                        }
                    } else {
                        errorMsg = "server response not success. status : " + resultJsonObj.get("status");
                    }
                } else {
                    errorMsg = "h1 dns server error";
                }
            } else {
                errorMsg = "certs is empty!";
            }
            if (callback != null) {
                callback.onError(errorMsg);
            }

            requestCertsDns2(callback);

            // Reached only on the failure path, so the logged HTTP code and message describe the
            // failed primary query.
            recordLog(url, response.code() + "", response.message());

        } catch (Throwable e) {
            L.e(TAG, "requestCerts failed: ", e);
            callback.onError(e.getMessage());
            requestCertsDns2(callback);
        }

    }

    /**
     * Records a temporary ssl_pinning event whose type is 5 from the success callback and 6 from
     * the error callback. The handler folds all buffered entries for the event into one map under
     * "datas". Does nothing when no log plugin is registered, and swallows exceptions from the
     * plugin.
     */
    private void statRefreshCerts(final int type) {
        IThingLogPlugin sdkLogPlugins = PluginManager.service(IThingLogPlugin.class);
        if (sdkLogPlugins == null) {
            return;
        }
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("type", type);
            sdkLogPlugins.temporaryEvent("3a8f49d5860fcb92b0d4e5bf4c3cb574", "ssl_pinning", data, 30, new ITemporaryCallBack() {
                @Override
                public List<Map<String, Object>> onHandler(String eventName, String api, List<Map<String, Object>> list) {
                    // 处理相同eventID多条log埋点 归纳为一条log
                    List<Map<String, Object>> results = new ArrayList<>();
                    Map<String, Object> result = new HashMap<>();
                    result.put("datas", list);
                    results.add(result);
                    return results;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the error event only when a log plugin is registered and the performance log switch is
     * on. The errorCode slot holds either an HTTP status code or the H2_DNS_ERROR_CODE name.
     */
    public void recordLog(String dnsUrl, String statusCode, String errorMsg) {
        IThingLogPlugin sdkLogPlugins = PluginManager.service(IThingLogPlugin.class);
        if (sdkLogPlugins == null) {
            return;
        }
        boolean performanceLogSwitch = FenriRaNetWork.getPerformanceLogSwitch();
        if (!performanceLogSwitch) {
            return;
        }

        HashMap<String, Object> data = new HashMap<>();
        data.put("V2DnsUrl", dnsUrl);
        data.put("errorCode", statusCode);
        data.put("errorMsg", errorMsg);
        sdkLogPlugins.event(DNS_V2_ERROR_LOG, data);
    }

    /**
     * The lock covers only the flag checks and the enqueue. The fetch, the callback and the flag
     * updates all run later on the executor thread.
     */
    public synchronized void refreshCerts() {
        if (refreshedCerts) {
            return;
        }
        // With MAX_REQUEST_TIMES at 3, counts 0 to 3 still enqueue a fetch, and scheduling stops
        // once four errors have been recorded.
        if (!refreshedCerts && requestCertsCount > MAX_REQUEST_TIMES) {
            return;
        }
        TuyaSmartNetWorkExecutorManager.getBusinessExecutor().execute(new Runnable() {
            @Override
            public void run() {
                requestCerts(new IResultCallback() {

                    @Override
                    public void onSuccess() {
                        // refreshedCerts is set before the pinner is built, so later refreshCerts
                        // calls stop even if building or installing the pinner throws. When
                        // createPinner returns null the client is left as it was and only a log
                        // line is written.
                        try {
                            statRefreshCerts(5);
                            refreshedCerts = true;
                            TuyaCertificatePinner pinner = new TuyaCertificatePinner();
                            CertificatePinner certificatePinner = pinner.createPinner();
                            if (certificatePinner != null) {
                                // OkHttpClient instances cannot be changed, so the pinner is
                                // applied by building a new client from the current one's builder
                                // and replacing the shared instance.
                                FenriRaNetWork.setOkHttpClient(FenriRaNetWork.getOkHttpClient().newBuilder().certificatePinner(certificatePinner).build());

                                if (QuicUtil.canUseHttpQuic()) {
                                    ITuyaQuicPlugin tuyaQuicPlugin = PluginManager.service(ITuyaQuicPlugin.class);
                                    if (tuyaQuicPlugin != null) {
                                        HttpUrl parsed = HttpUrl.parse(FenriRaNetWork.getQuicApiUrl());
                                        // Falls back to an empty host when the QUIC API URL does
                                        // not parse, so recreateCronetEngine still runs with the
                                        // same DNS resolver and the public key pins.
                                        String host = parsed != null ? parsed.host() : "";
                                        tuyaQuicPlugin.getSyteNoQuicManager().recreateCronetEngine(FenriRaNetWork.getAppContext(), host, TuyaOKHttpDNS.getInstance(), TuyaCertificatePinner.createPublicKeyPins());
                                    }
                                }
                            } else {
                                L.i(TAG, "builder do not set certificatePinner!");
                            }
                        } catch (Throwable e) {
                            L.e(TAG, "builder certificate failed: ", e);
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        // Each error, from either host, records a type 6 event and raises the
                        // retry count used by refreshCerts.
                        statRefreshCerts(6);
                        L.e(TAG, "getCertsFailure : " + msg);
                        requestCertsCount++;
                    }
                });
            }
        });
    }

    /**
     * Logs the failure with H2_DNS_ERROR_CODE in the errorCode slot, then forwards the code and
     * message to the network security callback when one is registered.
     */
    public void setDnsV2ErrorCallback(String dnsUrl, String msg) {
        recordLog(dnsUrl, H2_DNS_ERROR_CODE, msg);
        if (TuyaNetworkSecurityManager.getInstance().getTuyaNetworkSecurityCallback() != null) {
            TuyaNetworkSecurityManager.getInstance().getTuyaNetworkSecurityCallback().error(H2_DNS_ERROR_CODE, msg);
        }
    }
}
