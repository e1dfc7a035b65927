package com.calverex.smart.iap.google;

/**
 * 资源文件.
 */

public final class R {
    private R() {
    }

    /**
     * 布尔开关量参数.
     */
    public static final class bool {
        public static int flagOne = 2131034145;

        public static int flagTwo = 2131034334;

        private bool() {
        }
    }

    /**
     * 字符串参数.
     */
    public static final class string {
        public static int textOne = 2131958774;

        public static int textTwo = 2131958775;

        private string() {
        }
    }
}
