/*
 * Appends five label-value pairs, label1/value1 through label5/value5, then a suffix, to the given
 * builder and returns the builder's whole contents, including any text written before the call.
 */
package com.google.home.google;

/** Appends five labeled values and a suffix to a builder. */
public class ElevenFieldFormatter {
    static String format(StringBuilder builder, Object value5, Object value4, Object value3, Object value2,
            Object value1, String label1, String label2, String label3, String label4, String label5,
            String suffix) {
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
        // A null value, label or suffix is appended as "null" rather than failing; only a null
        // builder throws.
        builder.append(suffix);
        return builder.toString();
    }
}
