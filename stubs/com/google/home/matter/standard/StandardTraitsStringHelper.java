// Stand-in for the home SDK's outlined toString helper of EnergyEvseDevice.StandardTraits (written
// from its one caller): appends the four labelled traits and the suffix to the caller's builder.
package com.google.home.matter.standard;

/** Pairs are appended from 1 to 4 whatever their parameter position; null prints as "null". */
public class StandardTraitsStringHelper {
    static String format(Object value4, StringBuilder builder, Object value3, Object value2,
            Object value1, String label1, String label2, String label3, String label4, String suffix) {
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
