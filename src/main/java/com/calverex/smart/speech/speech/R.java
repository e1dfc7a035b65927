package com.calverex.smart.speech.speech;

public final class R {
    private R() { }

    public static final class raw {
        private raw() { }
    }
}
