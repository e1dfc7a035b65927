package com.calverex.smart.plugin.tuniiapmanager;

/**
 * <p>this is a automate generated class;</p>
 */
public final class R {

    private R() {

    }

    public static final class bool {
        private bool() {

        }
        public static int enableUserChoiceBilling = 2131034145;
    }

    public static final class string {
        private string() {

        }
    }
}
