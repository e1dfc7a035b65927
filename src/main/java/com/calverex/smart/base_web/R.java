package com.calverex.smart.base_web;

public final class R {
    private R() {
    }

    public static final class string {
        public static int user_agent_suffix = 2131970560;

        private string() {
        }
    }
}
