package com.calverex.smart.sdk.light.apimodule;

public final class R {
    private R() {}
}
