package com.calverex.sdk.network;

/**
 * Stand-in for the key of the cloud's encrypted answers, which a native security library derives.
 * That library is not part of this build and the cloud stand-in answers in plain JSON, so no key
 * is derived: asking for one fails, and Business reports the answer as undecryptable.
 */
public class ThingNetworkSecurity {

    public static byte[] getEncryptoKey(String requestId, String ecode) {
        throw new IllegalStateException("no network security library in this build");
    }
}
