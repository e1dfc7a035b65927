/*
 * Finishes a cluster description: three caller-labelled values, then five common fields under
 * fixed labels, then a closing parenthesis, all appended to the given builder and returned as one
 * string.
 */
package com.google.home.matter.standard;

import com.google.home.matter.serialization.ClusterBitmap;

import java.util.List;

/** Appends three labelled values followed by the common cluster fields to a builder. */
public class ClusterToStringHelper {
    /**
     * Arguments are positional and not in append order, so firstLabel comes eleventh. Lists and
     * featureMap print through their own toString.
     */
    static String buildString(String clusterRevision, ClusterBitmap featureMap, List attributeList,
            StringBuilder builder, List acceptedCommandList, List generatedCommandList, Object thirdValue,
            Object secondValue, Object firstValue, String thirdLabel, String firstLabel, String secondLabel) {
        builder.append(firstLabel);
        builder.append(firstValue);
        builder.append(secondLabel);
        builder.append(secondValue);
        builder.append(thirdLabel);
        builder.append(thirdValue);
        // Each fixed label starts with a comma that separates it from the value before it.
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
