package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * Tells an interceptor chain how an asynchronous interceptor decided: go on to the next one, or
 * stop here (the call was consumed or refused). proceed and onContinue go on; interrupt and
 * onConsumed stop.
 */
public interface InterceptorCallback {

    void onNext();

    void onInterrupt();

    default void proceed() {
        onNext();
    }

    default void onContinue() {
        onNext();
    }

    default void interrupt() {
        onInterrupt();
    }

    default void onConsumed() {
        onInterrupt();
    }
}
