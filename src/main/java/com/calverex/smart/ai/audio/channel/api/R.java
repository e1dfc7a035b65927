package com.calverex.smart.ai.audio.channel.api;

public final class R {
    private R() {}
}
