/*
 * Builds a text description by appending ten label-value pairs in ascending order, then a suffix,
 * to a caller-supplied builder, and returns its full contents.
 */
package com.google.home.matter.standard;

/** Appends ten labelled values and a closing suffix to a builder. */
public class AirPurifierFormatter {
    /**
     * Parameter order differs from append order: value10 comes first and label2 precedes label1,
     * so callers must match positions exactly. A null value appends "null", and text already in
     * the builder stays at the front.
     */
    static String buildString(Object value10, Object value9, Object value8, Object value7, StringBuilder builder,
            Object value6, Object value5, Object value4, Object value3, Object value2, Object value1, String label2,
            String label1, String label6, String label5, String label7, String label8, String label9,
            String label10, String label3, String label4, String suffix) {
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
        builder.append(label9);
        builder.append(value9);
        builder.append(label10);
        builder.append(value10);
        builder.append(suffix);
        return builder.toString();
    }
}
