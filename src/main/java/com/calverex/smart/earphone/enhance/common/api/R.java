package com.calverex.smart.earphone.enhance.common.api;

public final class R {
    private R() {}  // 防止实例化

}
