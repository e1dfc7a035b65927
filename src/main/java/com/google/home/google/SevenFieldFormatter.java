/*
 * Appends three label-value pairs and a suffix to the given builder and returns its contents. For
 * example, labels "A(x=", ", y=", ", z=", values 1, 2, 3 and suffix ")" on an empty builder yield
 * "A(x=1, y=2, z=3)".
 */
package com.google.home.google;

/** Appends three labeled values and a suffix to a builder. */
public class SevenFieldFormatter {
    static String format(Object value3, Object value2, StringBuilder builder, Object value1, String label1,
            String label2, String label3, String suffix) {
        builder.append(label1);
        builder.append(value1);
        builder.append(label2);
        builder.append(value2);
        builder.append(label3);
        builder.append(value3);
        builder.append(suffix);
        return builder.toString();
    }
}
