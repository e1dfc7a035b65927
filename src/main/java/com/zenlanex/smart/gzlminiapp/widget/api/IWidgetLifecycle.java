package com.zenlanex.smart.gzlminiapp.widget.api;

/**
 * The host's lifecycle steps that a mini-app widget follows.
 */
public interface IWidgetLifecycle {

    void onStart();

    void onStop();

    void onPause();

    void onDestroy();
}
