/*
 * Appends thirteen label-value pairs and a suffix to a caller-supplied builder and returns the
 * builder's whole contents, which include any text already there. The builder is changed in place,
 * so calling this twice on one builder repeats the message.
 */
package com.google.home.google;

/** Appends thirteen labeled values and a suffix to a builder. */
public class TwentyeightFieldFormatter {
    static String format(Object value13, Object value12, Object value11, Object value10, Object value9,
            Object value8, Object value7, Object value6, Object value5, Object value4, StringBuilder builder,
            Object value3, Object value2, Object value1, String label5, String label2, String label1,
            String label3, String label4, String label9, String label8, String label10, String label11,
            String label12, String label13, String label6, String label7, String suffix) {
        // Pairs are written strictly from label1/value1 to label13/value13, while the parameters
        // interleave them: values descend from 13, and labels run 5, 2, 1, 3, 4, 9, 8 and so on.
        // Since every label is a String and every value an Object, a misplaced argument compiles
        // and shows up only as wrong text.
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
        builder.append(label11);
        builder.append(value11);
        builder.append(label12);
        builder.append(value12);
        builder.append(label13);
        builder.append(value13);
        builder.append(suffix);
        return builder.toString();
    }
}
