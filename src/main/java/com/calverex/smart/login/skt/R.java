package com.calverex.smart.login.skt;

public final class R {
    private R() {
    }
}
