/*
 * Callback reporting when a widget finishes and each integer state change.
 */
package com.zenlanex.smart.gzlminiapp.widget.api;

public interface IGZLMiniWidgetCallback {

    void onFinished();

    void onStateChanged(int widgetState);
}
