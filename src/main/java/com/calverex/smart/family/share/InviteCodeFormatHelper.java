package com.calverex.smart.family.share;

/**
 * An invitation code as typed: its display formatting (spaces, dashes) taken out before it is sent,
 * and the check that the join button waits for (eight letters or digits once the formatting is out).
 */
public final class InviteCodeFormatHelper {

    private static final int CODE_LENGTH = 8;

    private InviteCodeFormatHelper() {
    }

    public static String removeFormat(String code) {
        return code == null ? "" : code.replaceAll("[\\s-]", "");
    }

    public static boolean isValidCode(String code) {
        String raw = removeFormat(code);
        return raw.length() == CODE_LENGTH && raw.matches("[0-9A-Za-z]+");
    }
}
