package com.calverex.security.base.toolbar;

/**
 * Whether the security screens' toolbars show the FAQ and close pill; a screen that has its own
 * help entry (the armed home page) turns it off. On until then.
 */
public final class FaqConfig {
    private static volatile boolean isShowFaq = true;

    private FaqConfig() {
    }

    public static boolean getIsShowFaq() {
        return isShowFaq;
    }

    public static void setIsShowFaq(boolean show) {
        isShowFaq = show;
    }
}
