package com.calverex.smart.jsbridge.dsbridge;

/**
 * Answers a page's asynchronous call: with a value, with none, or with progress on the way.
 */
public interface CompletionHandler<T> {

    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
