/*
 * Appends one label-value pair and then the five-field cluster trailer to the given builder,
 * closes with ")" and returns all of the builder's contents.
 */
package com.google.home.google;

import java.util.List;

/** Appends one labeled value and the common cluster fields to a builder. */
public class ClusterSummaryFormatter {
    static String format(String clusterRevision, String featureMap, List attributeList, List acceptedCommandList,
            List generatedCommandList, StringBuilder builder, Object value, String label) {
        builder.append(label);
        builder.append(value);
        // For builder "S(", label "a=", value 5, empty lists, featureMap "1" and clusterRevision
        // "2", the result is "S(a=5, generatedCommandList=[], acceptedCommandList=[],
        // attributeList=[], featureMap=1, clusterRevision=2)".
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
