/*
 * Appends seven label-value pairs in numeric order, then a suffix, to a caller-supplied builder
 * and returns the builder's full contents. The parameter order is scrambled relative to the
 * output, so value1 and label1 are written first although they sit late in the list.
 */
package com.google.home.google;

/** Appends seven labeled values and a suffix to a builder. */
public class DeviceSummaryFormatter {
    static String format(Object value7, Object value6, Object value5, Object value4, Object value3,
            StringBuilder builder, Object value2, Object value1, String label3, String label2, String label4,
            String label5, String label6, String label7, String label1, String suffix) {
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
        // No closing ")" is added here; the suffix is the only text after value7.
        builder.append(suffix);
        return builder.toString();
    }
}
