package com.calverex.smart.plugin.tuniqqmusicmanager;

public final class R {
    private R() {
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class string {
        private string() {
        }

        public static int verifyPromptText = 2131956937;
        public static int loginPromptText = 2131956938;
    }
}
