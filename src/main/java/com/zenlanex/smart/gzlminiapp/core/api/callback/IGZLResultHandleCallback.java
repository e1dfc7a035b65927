package com.zenlanex.smart.gzlminiapp.core.api.callback;

/**
 * A callback kept until it has handled a value: {@link #handle} answers whether it is done (the
 * plug-in service drops the callbacks that answer true when it resets a plug-in's state).
 */
public interface IGZLResultHandleCallback<T, R> {
    R handle(T value);
}
