/*
 * Hands a node to one ValueGraph method and returns its Iterable result unchanged.
 */
package unnamed;

import com.google.common.graph.ValueGraph;

public final class ValueGraphs {

    public static Iterable adjacentNodes(ValueGraph valueGraph, Object obj) {
        return valueGraph.a_5(obj);
    }
}
