package com.calverex.smart.social.login.skt;

public final class R {
    private R() {
    }
}
