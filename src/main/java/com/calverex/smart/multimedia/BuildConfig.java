package com.calverex.smart.multimedia;

public final class BuildConfig {
}
