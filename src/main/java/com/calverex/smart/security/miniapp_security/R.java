package com.calverex.smart.security.miniapp_security;

public final class R {
    private R() {}
}
