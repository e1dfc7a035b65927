/*
 * Appends eight label-value pairs, label1/value1 through label8/value8, then a suffix, to a
 * caller-supplied builder and returns the builder's whole contents.
 */
package com.google.home.google;

/** Appends eight labeled values and a suffix to a builder. */
public class SeventeenFieldFormatter {
    static String format(Object value8, Object value7, Object value6, StringBuilder builder, Object value5,
            Object value4, Object value3, Object value2, Object value1, String label4, String label3,
            String label5, String label6, String label7, String label8, String label1, String label2,
            String suffix) {
        // The output order follows the numbers, not the parameter list, in which label4 and label3
        // come before label1. An argument placed in the wrong slot moves its text without any
        // error, since every label is a String and every value an Object.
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
        builder.append(label7);
        builder.append(value7);
        builder.append(label8);
        builder.append(value8);
        builder.append(suffix);
        return builder.toString();
    }
}
