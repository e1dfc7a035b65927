package com.google.home.matter.standard;

/** Appends three labelled boolean values to a builder and closes the description. */
public class BooleanFieldsToStringHelper {
    /**
     * Output order is first, second, third label and value, whatever the parameter order; the
     * caller's builder is modified.
     */
    static String buildString(boolean thirdValue, boolean secondValue, StringBuilder builder, boolean firstValue,
            String firstLabel, String secondLabel, String thirdLabel) {
        builder.append(firstLabel);
        builder.append(firstValue);
        builder.append(secondLabel);
        builder.append(secondValue);
        builder.append(thirdLabel);
        builder.append(thirdValue);
        builder.append(")");
        return builder.toString();
    }
}
