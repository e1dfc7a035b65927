package com.calverex.smart.speech.skill.auth.manager;

public final class R {
    private R() { }

    public static final class string {
        private string() { }
    }
}
