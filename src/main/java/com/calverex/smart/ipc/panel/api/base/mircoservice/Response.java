package com.calverex.smart.ipc.panel.api.base.mircoservice;

/**
 * What a camera panel micro service answers: its result, and whether the service handled the call
 * (a result given alone is a handled one).
 */
public class Response<T> {
    private final boolean handled;
    private final T result;

    public Response(T result) {
        this(true, result);
    }

    public Response(boolean handled, T result) {
        this.handled = handled;
        this.result = result;
    }

    public boolean isHandled() {
        return handled;
    }

    public T getResult() {
        return result;
    }
}
