package com.calverex.smart.plugin.tuniwebsocketmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
