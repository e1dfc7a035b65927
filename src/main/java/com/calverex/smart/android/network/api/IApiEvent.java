package com.calverex.smart.android.network.api;

import java.util.Map;

/** Told about each API call that succeeded (url, params, success). */
public interface IApiEvent {
    void onSuccess(Map<String, Object> args);
}
