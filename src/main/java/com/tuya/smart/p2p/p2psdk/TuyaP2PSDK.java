/*
 * Declares the native P2P entry points and the static hooks around them. onHttpRequest runs a
 * platform API request and returns the outcome through setHttpResponse, keyed by the same API
 * name. onSessionStateChanged passes session changes to the callbacks reached through the listener
 * set by setListener. The send log methods forward to the P2PConfig stat-event hook when one
 * exists, and onGetDeviceIPAddress reports local addresses as a bracketed list string.
 */
package com.tuya.smart.p2p.p2psdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.network.ThingApiParams;
import com.tuya.smart.p2p.P2PListenerBase;
import com.tuya.smart.p2p.bean.SessionState;
import com.calverex.smart.p2p.callback.IThingP2PSessionStateChangeCallback;
import com.tuya.smart.p2p.toolkit.api.IStatEvent;
import com.tuya.smart.p2p.utils.P2PMQTTServiceManager;
import com.calverex.smart.sdk.ThingSdk;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.ExecutorResultListener;
import unnamed.P2PBusiness;
import unnamed.P2PConfig;
import unnamed.P2PRemoteDeviceManager;
import unnamed.TuyaP2PImpl;

@Keep
public class TuyaP2PSDK {

    public static native int getVersion();

    public static native int startPreConnect(String remoteId, String token);

    public static native int closePreConnect(String remoteId, int mode);

    public static native int init(String config);

    public static native int connect(String remoteId, String localId, String token, int mode, int timeout);

    public static native int connectBreak(String remoteId);

    public static native int disConnect(int handle);

    public static native int activeCheck(int handle);

    public static native int sendData(int handle, int channel, byte[] buffer, int length, int timeout);

    public static native int recvData(int handle, int channel, byte[] buffer, int length, int timeout);

    public static native int sendAuthorizationInfo(int handle, int channel, int mode, String username, String password, int timeout);

    public static native int setSignaling(String signaling, int type);

    public static native int setRemoteOnline(String remoteId);

    public static native String getP2PSessionList();

    public static native void freeP2PSessionList(String sessionList);

    public static native int initLogModule();

    /**
     * Carries an HTTP outcome back into the native layer, keyed by API name; each branch of
     * onHttpRequest's listener calls it exactly once.
     */
    public static native int setHttpResponse(String apiName, int errorCode, String response);

    public static native int deInit();

    /**
     * Forwards to send302MessageThroughMqtt on a new P2PMQTTServiceManager instance, passing
     * good2Go, devId and message through unchanged.
     */
    public static void sendMessageThroughMqtt(boolean good2Go, String devId, String message) {
        P2PMQTTServiceManager.newInstance().send302MessageThroughMqtt(good2Go, devId, message);
    }

    /**
     * Builds a bracketed address-list string for the active network. The result stays "[]" when
     * nothing is found, when there is no connectivity manager, or when any step throws, because
     * the catch below swallows the exception.
     */
    public static String onGetDeviceIPAddress() {
        Context context = ThingSdk.getApplication();
        // The literal is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        String result = "[]";
        try {
            if (connectivityManager != null) {
                // On API 23 and later, every link address of the active network is listed. Older
                // releases report a single address, chosen by whether the active network is mobile
                // or Wi-Fi.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network network = connectivityManager.getActiveNetwork();
                    // Any exception in this branch, for example from a null returned by these
                    // lookups, is swallowed by the outer catch and leaves result as "[]".
                    LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                    //获取所有地址
                    List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
                    List<String> currentOnlineIpAddress = new ArrayList<>();

                    for (LinkAddress linkAddress : linkAddresses) {
                        String ipv6 = linkAddress.getAddress().toString();
                        if (ipv6.contains("/")) {
                            ipv6 = ipv6.replaceAll("/", "");
                        }
                        currentOnlineIpAddress.add(ipv6);
                    }
                    // An empty address list keeps the "[]" default.
                    if (currentOnlineIpAddress.size() > 0) {

                        result = JSON.toJSON(currentOnlineIpAddress).toString();
                    }

                } else {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        // On mobile data, every interface is walked and the first non-loopback
                        // address found is used.
                        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            Enumeration en = NetworkInterface.getNetworkInterfaces();
                            //取第一个非回环地址
                            search:
                            while (en.hasMoreElements()) {
                                NetworkInterface intf = (NetworkInterface) en.nextElement();
                                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                                    if (!inetAddress.isLoopbackAddress()) {
                                        String ipv6 = inetAddress.getHostAddress();
                                        // Drops a trailing scope suffix, so "fe80::1%rmnet0"
                                        // becomes "fe80::1".
                                        String ipv6_notInterface = ipv6.contains("%") ? ipv6.substring(0, ipv6.lastIndexOf("%")) : ipv6;
                                        result = "[" + ipv6_notInterface + "]";
                                        // The labelled break leaves both loops at the first match.
                                        // A plain break would end only the inner loop, and a later
                                        // interface could then overwrite result.
                                        break search;
                                    }
                                }
                            }

                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            int ipAddress = wifiInfo.getIpAddress();
                            //第一位为最低
                            int parts[] = new int[4];
                            parts[0] = ipAddress & 0xff;
                            parts[1] = ipAddress >> 8 & 0xff;
                            parts[2] = ipAddress >> 16 & 0xff;
                            parts[3] = ipAddress >> 24 & 0xff;
                            result = "[" + parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3] + "]";
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
        L.i("TuyaP2PSDK", "getLocalAddress ");
        return result;
    }

    /**
     * Set by setListener. onSessionStateChanged reads it to reach the session-state callbacks and
     * does nothing while it is null.
     */
    public static P2PRemoteDeviceManager mListener;



    //  TUYA_P2P_ERROR
    public static int TUYA_P2P_ERROR_SUCCESSFUL = 0;
    /**
     * Failure codes count down from -1 next to success at 0, and the last field, -20002, stands
     * outside that run.
     */
    public static int TUYA_P2P_ERROR_NOT_INITIALIZED = -1;
    public static int TUYA_P2P_ERROR_ALREADY_INITIALIZED = -2;
    public static int TUYA_P2P_ERROR_TIME_OUT = -3;
    public static int TUYA_P2P_ERROR_INVALID_ID = -4;
    public static int TUYA_P2P_ERROR_INVALID_PARAMETER = -5;
    public static int TUYA_P2P_ERROR_DEVICE_NOT_ONLINE = -6;
    public static int TUYA_P2P_ERROR_FAIL_TO_RESOLVE_NAME = -7;
    public static int TUYA_P2P_ERROR_INVALID_PREFIX = -8;
    public static int TUYA_P2P_ERROR_ID_OUT_OF_DATE = -9;
    public static int TUYA_P2P_ERROR_NO_RELAY_SERVER_AVAILABLE = -10;
    public static int TUYA_P2P_ERROR_INVALID_SESSION_HANDLE = -11;
    public static int TUYA_P2P_ERROR_SESSION_CLOSED_REMOTE = -12;
    public static int TUYA_P2P_ERROR_SESSION_CLOSED_TIMEOUT = -13;
    public static int TUYA_P2P_ERROR_SESSION_CLOSED_CALLED = -14;
    public static int TUYA_P2P_ERROR_REMOTE_SITE_BUFFER_FULL = -15;
    public static int TUYA_P2P_ERROR_USER_LISTEN_BREAK = -16;
    public static int TUYA_P2P_ERROR_MAX_SESSION = -17;
    public static int TUYA_P2P_ERROR_UDP_PORT_BIND_FAILED = -18;
    public static int TUYA_P2P_ERROR_USER_CONNECT_BREAK = -19;
    public static int TUYA_P2P_ERROR_SESSION_CLOSED_INSUFFICIENT_MEMORY = -20;
    public static int TUYA_P2P_ERROR_INVALID_APILICENSE = -21;
    public static int TUYA_P2P_ERROR_FAIL_TO_CREATE_THREAD = -22;
    public static int TUYA_P2P_ErrCode_ParamsInvalid = -20002;

    /**
     * Replaces the single listener. Passing null stops onSessionStateChanged from delivering
     * anything.
     */
    public static void setListener(P2PRemoteDeviceManager tuyaP2PRemoteDeviceManager) {
        TuyaP2PSDK.mListener = tuyaP2PRemoteDeviceManager;
    }


    /**
     * Turns an API name and a JSON body string into an asynchronous platform request; the context
     * parameter is only logged. The outcome goes back through setHttpResponse with rtPath as the
     * key: 0 and the result text on success, the server code and message on failure, or -1 and an
     * empty string when no response object arrives.
     */
    public static void onHttpRequest(final String rtPath, String context, String str) {
        L.i("TuyaP2PSDK", "com.tuya.smart.p2p send onHttpRequest :" + context);
        P2PBusiness apiNetworkCall = new P2PBusiness();
        Business.ResultListener<JSONObject> listenerStandard = new Business.ResultListener<JSONObject>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject data, String errMessage) {
                // Stays -1 when the server's error code is not an integer string, so the error
                // message still goes back, with a generic code.
                int errCode = -1;
                if (businessResponse == null) {
                    TuyaP2PSDK.setHttpResponse(rtPath, -1, "");
                    return;
                }

                try {
                    errCode = Integer.parseInt(businessResponse.getErrorCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TuyaP2PSDK.setHttpResponse(rtPath, errCode, businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject data, String errMessage) {
                if (businessResponse != null) {
                    L.i("TuyaP2PSDK", "com.tuya.smart.p2p send onHttpRequest onSuccess");

                    // String.valueOf turns a null result into the text "null", not an empty
                    // string.
                    TuyaP2PSDK.setHttpResponse(rtPath, 0, String.valueOf(businessResponse.getResult()));
                } else {

                    TuyaP2PSDK.setHttpResponse(rtPath, -1, "");
                }
            }
        };


        ThingApiParams tuyaApiParams;
        // The text after the last underscore is the API version, so "device.info.get_2.0" gives
        // operation "device.info.get" and version "2.0". Without an underscore, the whole path is
        // the operation and the version is empty.
        if (rtPath.contains("_")) {
            String operationName = rtPath.substring(0, rtPath.lastIndexOf("_"));
            String apiVersion = rtPath.substring(rtPath.lastIndexOf("_") + 1);

            tuyaApiParams = new ApiParams(operationName, apiVersion);
        } else {
            tuyaApiParams = new ApiParams(rtPath, "");
        }
        // The body string is parsed as a JSON object, and its fields become the post data.
        JSONObject post = JSON.parseObject(str);
        tuyaApiParams.setPostData(post);
        Business.ResultListener<JSONObject> listener = listenerStandard;

        // When P2PConfig provides an executor, the standard listener is wrapped in an
        // ExecutorResultListener built with that executor and the request. Otherwise the standard
        // listener receives the results directly.
        Executor executor = P2PConfig.getExecutor();
        if (executor != null) {
            listener = new ExecutorResultListener(apiNetworkCall, executor, listenerStandard);
        }

        apiNetworkCall.asyncRequest(tuyaApiParams, JSONObject.class, listener);
    }

    /**
     * Follows mListener to its p2pListener, which must be a TuyaP2PImpl or the cast throws, to
     * reach its sessionStateCallbacks. One SessionState is built and passed to each callback in
     * turn on the calling thread. Nothing happens when either reference is null.
     */
    public static void onSessionStateChanged(String sessionId, int errorCode, int p2pSessionMode, int p2pLinkMode, int p2pRelaySite, int p2pSessionType) {

        P2PRemoteDeviceManager tuyaP2PRemoteDeviceManager = mListener;
        if (null != tuyaP2PRemoteDeviceManager) {
            P2PListenerBase p2PListener = tuyaP2PRemoteDeviceManager.p2pListener;
            if (null != p2PListener) {
                TuyaP2PImpl p2pImpl = (TuyaP2PImpl) p2PListener;
                // The empty check avoids building a SessionState that no callback would receive.
                if (!p2pImpl.sessionStateCallbacks.isEmpty()) {
                    SessionState sessionState = new SessionState(sessionId, errorCode, p2pSessionMode, p2pLinkMode, p2pRelaySite, p2pSessionType);
                    for (IThingP2PSessionStateChangeCallback callback : p2pImpl.sessionStateCallbacks) {
                        callback.onSessionStateChanged(sessionState);
                    }
                }
            }
        }
    }

    /**
     * This method and the two log methods below read the stat-event hook at call time, so a hook
     * installed later takes effect, and each drops its message when no hook is set.
     */
    public static void sendApmLog(String sessionId, String msg) {
        IStatEvent statEvent = P2PConfig.getStatEvent();
        if (statEvent != null) {
            statEvent.sendAPMLog(sessionId, msg);
        }
    }

    public static void sendFullLinkLog(String traceID, String devId, String data, String devType, String eventType, long duration) {
        IStatEvent statEvent = P2PConfig.getStatEvent();
        if (statEvent != null) {
            statEvent.sendFullLinkLog(traceID, devId, data, devType, eventType, duration);
        }
    }

    public static void sendNativeLog(String msg) {
        IStatEvent statEvent = P2PConfig.getStatEvent();
        if (statEvent != null) {
            statEvent.sendNativeLog(msg);
        }
    }
}
