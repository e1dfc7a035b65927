package com.tuya.speech.model;

/**
 * A speech backend of the chat screen: it listens, reports what it hears to the presenter's
 * handler, and has a recognized command carried out by the cloud.
 */
public interface IChatModel {
    void startListen();

    void stopListen();

    void requestExecute(String command);
}
