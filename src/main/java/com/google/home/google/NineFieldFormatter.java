/*
 * Appends four label-value pairs in numeric order, then a suffix, to a caller-supplied builder and
 * returns everything the builder holds. value4 comes first among the parameters but is written
 * last.
 */
package com.google.home.google;

/** Appends four labeled values and a suffix to a builder. */
public class NineFieldFormatter {
    static String format(Object value4, StringBuilder builder, Object value3, Object value2, Object value1,
            String label1, String label2, String label3, String label4, String suffix) {
        builder.append(label1);
        builder.append(value1);
        builder.append(label2);
        builder.append(value2);
        builder.append(label3);
        builder.append(value3);
        builder.append(label4);
        builder.append(value4);
        builder.append(suffix);
        return builder.toString();
    }
}
