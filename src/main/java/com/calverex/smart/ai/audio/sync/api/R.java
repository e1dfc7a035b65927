package com.calverex.smart.ai.audio.sync.api;

public final class R {
    private R() {}
}
