package com.tuya.smart.tuyamall;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ty_tabbar_mall_normal = 2131261957;
        public static int ty_tabbar_mall_select = 2131261958;

        private drawable() {}
    }
}
