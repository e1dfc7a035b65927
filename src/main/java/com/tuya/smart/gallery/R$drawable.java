package com.tuya.smart.gallery;

/**
 * The older gallery's drawables, in the first commit's R form (pinned through r_<hex id> names).
 */
public final class R$drawable {
    private R$drawable() {
    }

    public static int album_divider = 0x7f088500;
}
