package com.calverex.smart.ai.audio.sync;

public final class R {
    private R() {}
}
