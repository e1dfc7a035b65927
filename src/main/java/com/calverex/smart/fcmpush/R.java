package com.calverex.smart.fcmpush;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }
}
