/*
 * Camera pairing control: start, stop, onDestroy and createQRCode, all without arguments.
 */
package com.tuya.smart.sdk.api;

public interface ITuyaCameraDevActivator {

    void onDestroy();

    void stop();

    void start();

    void createQRCode();

}
