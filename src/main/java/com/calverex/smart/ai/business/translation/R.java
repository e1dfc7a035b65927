package com.calverex.smart.ai.business.translation;

public final class R {
    private R() {}
}
