/*
 * Appends two label-value pairs and then the five-field cluster trailer to a caller-supplied
 * builder, closes with ")" and returns the builder's full contents, including anything appended
 * before the call.
 */
package com.google.home.google;

import java.util.List;

/** Appends two labeled values and the common cluster fields to a builder. */
public class ClusterStateFormatter {
    static String format(String clusterRevision, String featureMap, List attributeList, List acceptedCommandList,
            List generatedCommandList, StringBuilder builder, Object value2, Object value1, String label2,
            String label1) {
        // label1 and value1 come first in the output although they are the last parameters. Lists
        // print through their toString, for example an empty list as "[]".
        builder.append(label1);
        builder.append(value1);
        builder.append(label2);
        builder.append(value2);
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
