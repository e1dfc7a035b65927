package com.calverex.smart.plugin.tuniauthorizemanager;

/**
 * 虚拟类
 */
public final class R {

    private R() {
    }

    /**
     * 虚拟字符串类
     */
    public static final class string {
        private string() {
        }
    }
}
