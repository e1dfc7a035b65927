package com.calverex.smart.ai.audio.record.task;

public final class R {
    private R() {}
}
