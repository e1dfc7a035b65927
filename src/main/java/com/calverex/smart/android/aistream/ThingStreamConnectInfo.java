package com.calverex.smart.android.aistream;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * Ai Stream ConnectInfo Class
 */

public class ThingStreamConnectInfo {
    /**
     * Client type
     * 1: device; 2: app; default is app
     */
    public int clientType = Constants.ClientType.APP;

    /**
     * username
     */
    public String username;

    /**
     * gateway addresses
     */
    public List<String> hosts;

    /**
     * port
     */
    public int tcpport;

    /**
     * port
     */
    public int udpPort;

    /**
     * sign validity period
     */
    public int expire;

    /**
     * credential
     */
    public String credential;

    /**
     * ClientId
     */
    public String clientId;

    /**
     * local key
     */
    public String localKey;

    /**
     * Derived_algorithm
     */
    public String derivedAlgorithm;

    /**
     * Derived_iv
     */
    public String derivedIv;

    /**
     * biz_code
     */
    public int bizCode;

    /**
     * error code
     */
    public int errorCode;

    /**
     * reserved
     */
    public Map<String, String> extValues;

    /**
     * Only connection and routing fields are printed. credential, clientId, localKey,
     * derivedAlgorithm, derivedIv and errorCode are left out of the string, so adding them would
     * put key material into any log that prints this object.
     */
    @NonNull
    @Override
    public String toString() {
        // The username is wrapped in quotes so that an empty value and a null value look different
        // in the output.
        return "ThingStreamConnectInfo{" + "clientType="
                + clientType + ", username='" + username +
                '\'' + ", hosts=" + hosts +
                ", tcpport=" + tcpport +
                ", udpPort=" + udpPort +
                ", expire=" + expire +
                ", bizCode=" + bizCode +
                ", extValues=" + extValues +
                '}';
    }
}
