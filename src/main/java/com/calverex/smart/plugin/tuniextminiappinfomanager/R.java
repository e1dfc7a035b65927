package com.calverex.smart.plugin.tuniextminiappinfomanager;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
