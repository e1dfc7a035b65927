/*
 * Appends six label-value pairs in numeric order and a suffix to the given builder and returns its
 * full contents, including anything written before the call.
 */
package com.google.home.google;

/** Appends six labeled values and a suffix to a builder. */
public class ThirteenFieldFormatter {
    static String format(Object value6, Object value5, Object value4, Object value3, Object value2,
            StringBuilder builder, Object value1, String label2, String label1, String label3, String label4,
            String label5, String label6, String suffix) {
        // label1 is written first although label2 precedes it in the parameter list; both are
        // String, so swapped arguments compile and only swap the text.
        builder.append(label1);
        builder.append(value1);
        builder.append(label2);
        builder.append(value2);
        builder.append(label3);
        builder.append(value3);
        builder.append(label4);
        builder.append(value4);
        builder.append(label5);
        builder.append(value5);
        builder.append(label6);
        builder.append(value6);
        builder.append(suffix);
        return builder.toString();
    }
}
