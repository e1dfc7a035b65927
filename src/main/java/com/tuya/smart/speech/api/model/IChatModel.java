/*
 * Contract for a chat model: send text, stop listening, refresh, clear messages.
 */
package com.tuya.smart.speech.api.model;

public interface IChatModel {

    boolean isListening();

    void sendMessage(String s);

    void stopListening();

    // 刷新数据
    void refresh();

    void clearMessages();
}
