// Stand-in for a tagged binary serialization library (no registry serves it): encodes and decodes its format.
package com.qq.taf.jce;

import java.util.Arrays;
import java.util.Objects;

/** Field comparison for generated equals methods. */
public final class JceUtil {
    private JceUtil() {
    }

    public static boolean equals(int a, int b) {
        return a == b;
    }

    public static boolean equals(Object a, Object b) {
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return Objects.equals(a, b);
    }
}
