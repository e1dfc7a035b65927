package com.calverex.smart.device.net.usecase;

/**
 * @description 资源管理
 */
public final class R {

    private R() {}

    public static final class bool {
        public static int resId = 2131034397;

        private bool() {}
    }
}
