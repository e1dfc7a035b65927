package com.calverex.security.vas.setting.verify;

/**
 * The account verification flow's state, shared by its pages: whether a verification is under way and its step.
 */
public final class Constants {
    public static boolean inVerifyFlow;
    public static int flowStep;

    private Constants() {}
}
