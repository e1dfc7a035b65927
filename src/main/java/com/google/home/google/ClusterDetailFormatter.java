/*
 * Appends four label-value pairs and then a fixed trailer of five cluster fields to a
 * caller-supplied builder, closes with ")" and returns the builder's whole contents. The output
 * order differs from the parameter order: it runs label1/value1 through label4/value4, then
 * generatedCommandList, acceptedCommandList, attributeList, featureMap and clusterRevision.
 */
package com.google.home.google;

import java.util.List;

/** Appends four labeled values and the common cluster fields to a builder. */
public class ClusterDetailFormatter {
    static String format(String clusterRevision, String featureMap, List attributeList, List acceptedCommandList,
            List generatedCommandList, Object value4, Object value3, Object value2, StringBuilder builder,
            Object value1, String label1, String label4, String label2, String label3) {
        // Anything already in the builder stays in front of label1 and becomes part of the
        // returned string.
        builder.append(label1);
        builder.append(value1);
        builder.append(label2);
        builder.append(value2);
        builder.append(label3);
        builder.append(value3);
        builder.append(label4);
        builder.append(value4);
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
