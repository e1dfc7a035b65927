// Stand-in for the home SDK's outlined toString helper of EnergyEvseDevice.GoogleTraits (written from
// its one caller): appends the two labelled traits and the suffix.
package com.google.home.matter.standard;

/** Builds label1 value1 label2 value2 suffix; the two byte counts size the builder. */
public class GoogleTraitsStringHelper {
    static String format(Object value2, Object value1, byte suffixLength, byte labelsLength,
            String label1, String label2, String suffix) {
        StringBuilder builder = new StringBuilder(String.valueOf(value1).length()
                + String.valueOf(value2).length() + labelsLength + suffixLength);
        builder.append(label1);
        builder.append(value1);
        builder.append(label2);
        builder.append(value2);
        builder.append(suffix);
        return builder.toString();
    }
}
