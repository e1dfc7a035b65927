/*
 * Appends only the cluster trailer to the given builder: prefix, the generated command list, the
 * accepted command list, the attribute list, the feature map and the cluster revision, then ")".
 * It returns the builder's whole contents.
 */
package com.google.home.google;

import java.util.List;

/** Appends the common cluster fields, starting at the generated command list, to a builder. */
public class ClusterListFormatter {
    static String format(StringBuilder builder, String clusterRevision, String featureMap, List attributeList,
            List acceptedCommandList, List generatedCommandList, String prefix) {
        // No label for the generated command list is written here, so prefix supplies whatever
        // text precedes it.
        builder.append(prefix);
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
