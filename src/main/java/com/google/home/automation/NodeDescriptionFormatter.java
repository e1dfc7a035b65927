package com.google.home.automation;

/**
 * Builds a message of a value followed by the id of a node.
 */
public class NodeDescriptionFormatter {
    static String format(Object value, Node node, byte literalsLength, String prefix) {
        // A null node throws here before anything is built; a null id is written as "null".
        String nodeId = node.getNodeId();
        int length = String.valueOf(value).length() + literalsLength + String.valueOf(nodeId).length();
        // The extra 1 adds room beyond literalsLength; a short estimate only costs a builder
        // resize, never a wrong result.
        return new StringBuilder(length + 1).append(prefix).append(value).append(", nodeId=").append(nodeId)
                .append(")").toString();
    }
}
