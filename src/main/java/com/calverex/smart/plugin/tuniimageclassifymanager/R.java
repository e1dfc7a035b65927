package com.calverex.smart.plugin.tuniimageclassifymanager;

/**
 * <p>this is a automate generated class;</p>
 */
public final class R {

    private R() {

    }

    public static final class string {
        private string() {

        }
    }
}
