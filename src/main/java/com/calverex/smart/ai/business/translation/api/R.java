package com.calverex.smart.ai.business.translation.api;

public final class R {
    private R() {}
}
