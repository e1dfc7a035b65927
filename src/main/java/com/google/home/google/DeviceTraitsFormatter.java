/*
 * Appends prefix, the device type metadata, a fixed ",googleTraits=" label with its value, nine
 * label-value pairs and a suffix to a caller-supplied builder, then returns the builder's whole
 * contents.
 */
package com.google.home.google;

import com.google.home.DeviceType;

/** Appends device type metadata, its Google traits and nine labeled values to a builder. */
public class DeviceTraitsFormatter {
    static String format(Object value9, Object value8, Object value7, Object value6, Object value5,
            Object value4, Object value3, Object value2, Object value1, Object googleTraits, StringBuilder builder,
            DeviceType.Metadata metadata, String label1, String prefix, String label5, String label4,
            String label6, String label7, String label8, String label9, String label2, String label3,
            String suffix) {
        builder.append(prefix);
        builder.append(metadata);
        // This fixed label has no space after the comma, unlike the labels in the cluster
        // trailers.
        builder.append(",googleTraits=");
        builder.append(googleTraits);
        // The nine pairs are written from label1/value1 through label9/value9 in order, although
        // the parameter list mixes that order. metadata prints through its toString, and any null
        // prints as "null".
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
        builder.append(suffix);
        return builder.toString();
    }
}
