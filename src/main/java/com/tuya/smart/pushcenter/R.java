package com.tuya.smart.pushcenter;

public final class R {
    private R() {}

    public static final class id {
        public static int id_recycler = 2131426070;

        private id() {}
    }
}
