package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.cache.CachePolicy;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * One call of the cloud's API: its name and version, the values posted with it and the request's
 * settings. The query carries a (api name), v (version), time, requestId, sid (session, when the
 * call needs one) and gid (home id); the body is the form field postData, the posted values as
 * JSON.
 */
public class ThingApiParams {
    public static final String KEY_API = "a";
    public static final String KEY_VERSION = "v";
    public static final String KEY_POST = "postData";
    public static final String KEY_SESSION = "sid";
    public static final String KEY_GID = "gid";
    public static final String KEY_REQUEST_ID = "requestId";
    public static final String KEY_TIME = "time";

    private final String apiName;
    private final String apiVersion;
    private final Map<String, Object> postData = new LinkedHashMap<>();
    private final Map<String, Object> urlParams = new LinkedHashMap<>();
    public boolean sessionRequire = true;
    private boolean throwCache;
    private boolean signWhitEncryptedBody;
    private String session;
    private String etVersion;
    private String ecode;
    private byte[] dataBytes;
    private long requestTime;
    private int priority;
    public String requestId;
    /** Posted values that a cached answer's key also depends on; none unless a request sets them. */
    private JSONObject businessParams;
    /** Posted keys that the cache's key leaves out; none unless a request sets them. */
    private Set<String> cacheKeyBlacklist;
    /** A gateway call's HTTP method and its common (token, channel) parameters. */
    private String httpMethod;
    private Map<String, String> commonParams;
    /** Whether the call's answer may be kept in and served from the cache, how, and for how long (seconds). */
    private boolean enableCache;
    private CachePolicy cachePolicy;
    private long cacheTime;

    public ThingApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
        urlParams.put(KEY_API, apiName);
        urlParams.put(KEY_VERSION, apiVersion);
        updateRequestId();
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    /** Puts the object's values in place of the posted ones. */
    public void setPostData(JSONObject post) {
        postData.clear();
        if (post != null) {
            postData.putAll(post);
        }
    }

    /** The order of this call among waiting ones: higher goes first, 0 by default. */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    public JSONObject getBusinessParams() {
        return businessParams;
    }

    public void setBusinessParams(JSONObject businessParams) {
        this.businessParams = businessParams;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public Map<String, String> getCommonParams() {
        return commonParams;
    }

    public void setCommonParams(Map<String, String> commonParams) {
        this.commonParams = commonParams;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public CachePolicy getCachePolicy() {
        return cachePolicy;
    }

    public void setCachePolicy(CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public Set<String> getCacheKeyBlacklist() {
        return cacheKeyBlacklist;
    }

    public void putUrlParams(String key, Object value) {
        urlParams.put(key, value);
    }

    public Map<String, Object> getUrlParams() {
        urlParams.put(KEY_TIME, String.valueOf(requestTime / 1000));
        if (sessionRequire && getSession() != null) {
            urlParams.put(KEY_SESSION, getSession());
        }
        return urlParams;
    }

    /** The form fields of the request's body. */
    public Map<String, String> getRequestBody() {
        Map<String, String> body = new HashMap<>();
        if (!postData.isEmpty()) {
            body.put(KEY_POST, JSON.toJSONString(postData));
        }
        return body;
    }

    public byte[] getDataBytes() {
        return dataBytes;
    }

    public void setDataBytes(byte[] dataBytes) {
        this.dataBytes = dataBytes;
    }

    public boolean isSessionRequire() {
        return sessionRequire;
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    /** The signed-in user's session, set at sign-in (FenriRaNetWork.setSession), unless set here. */
    public String getSession() {
        return session != null ? session : FenriRaNetWork.getSession();
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setGid(long gid) {
        urlParams.put(KEY_GID, String.valueOf(gid));
    }

    public void setGid(String gid) {
        urlParams.put(KEY_GID, gid);
    }

    public String getGid() {
        Object gid = urlParams.get(KEY_GID);
        return gid == null ? null : gid.toString();
    }

    public boolean isThrowCache() {
        return throwCache;
    }

    public void setThrowCache(boolean throwCache) {
        this.throwCache = throwCache;
    }

    public void setSignWhitEncryptedBody(boolean signWhitEncryptedBody) {
        this.signWhitEncryptedBody = signWhitEncryptedBody;
    }

    /** The et version that a request starts with: none, so it goes unencrypted until one is set. */
    public static String getDevaultEtVersion() {
        return null;
    }

    public String getEtVersion() {
        return etVersion;
    }

    public void setEtVersion(String etVersion) {
        this.etVersion = etVersion;
    }

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public void updateRequestId() {
        requestId = UUID.randomUUID().toString();
        urlParams.put(KEY_REQUEST_ID, requestId);
    }

    /** Drops the encryption of the request so that it can go again over plain HTTP. */
    public void downgradeToHttp() {
        etVersion = null;
    }
}
