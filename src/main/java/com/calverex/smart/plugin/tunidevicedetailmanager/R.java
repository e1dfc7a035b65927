package com.calverex.smart.plugin.tunidevicedetailmanager;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int string_7f130797= 2131953559;
        public static int string_7f130798= 2131953560;
        public static int string_7f130799= 2131953561;
        public static int string_7f131a88= 2131958408;
        public static int string_7f131aa6= 2131958438;
        public static int string_7f131c14= 2131958804;
    }
}
