package com.calverex.smart.audio.file.input;

public final class R {

    private R() {
    }
}
