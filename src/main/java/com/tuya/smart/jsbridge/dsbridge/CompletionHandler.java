/*
 * Typed callback with three methods: finish without a value, finish with a value, or send
 * progress.
 */
package com.tuya.smart.jsbridge.dsbridge;

public interface CompletionHandler<T> {
    void complete();

    void completeWithValue(T response);

    void sendProgress(T response);
}
