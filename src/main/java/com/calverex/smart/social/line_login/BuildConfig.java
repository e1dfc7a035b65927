package com.calverex.smart.social.line_login;

public final class BuildConfig {
}
