package com.calverex.smart.sdk.api;

/**
 * Result of a Wi-Fi signal query; the signal value arrives as a string, not a number.
 */
public interface WifiSignalListener {

    /**
     * Query  signal value success
     *
     * @param signal
     */
    void onSignalValueFind(String signal);

    /**
     * Querying signal values failed
     *
     * @param code
     * @param error
     */
    void onError(String code, String error);

}
