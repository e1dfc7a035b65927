/*
 * Appends three label-value pairs, then the same five-field cluster trailer, to a caller-supplied
 * builder and returns its whole contents. The output runs label1, value1, label2, value2, label3,
 * value3 regardless of the order in which they arrive as parameters, so swapped arguments silently
 * reorder the text.
 */
package com.google.home.google;

import java.util.List;

/** Appends three labeled values and the common cluster fields to a builder. */
public class ClusterInfoFormatter {
    static String format(String clusterRevision, String featureMap, List attributeList, StringBuilder builder,
            List acceptedCommandList, List generatedCommandList, Object value3, Object value2, Object value1,
            String label3, String label1, String label2) {
        builder.append(label1);
        builder.append(value1);
        builder.append(label2);
        builder.append(value2);
        builder.append(label3);
        builder.append(value3);
        // A null list or string is appended as "null" rather than throwing.
        builder.append(", generatedCommandList=");
        builder.append(generatedCommandList);
        builder.append(", acceptedCommandList=");
        builder.append(acceptedCommandList);
        builder.append(", attributeList=");
        builder.append(attributeList);
        builder.append(", featureMap=");
        builder.append(featureMap);
        builder.append(", clusterRevision=");
        builder.append(clusterRevision);
        builder.append(")");
        return builder.toString();
    }
}
