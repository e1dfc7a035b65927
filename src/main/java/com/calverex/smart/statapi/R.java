package com.calverex.smart.statapi;

public final class R {
    private R() {
    }

    public final static class string {
        private string() {
        }
    }
}
