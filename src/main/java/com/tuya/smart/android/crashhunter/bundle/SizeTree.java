/*
 * Immutable node that pairs a key with a byte size and a list of child nodes, describing a bundle
 * and the size each of its keys adds. Leaf nodes share an empty immutable list, and a list passed
 * to the three-argument constructor is stored as given.
 */
package com.tuya.smart.android.crashhunter.bundle;

import java.util.Collections;
import java.util.List;

public final class SizeTree {

    private final List<SizeTree> subTrees;

    private final String key;

    private final int size;

    public SizeTree(String key, int size) {
        this(key, size, Collections.<SizeTree>emptyList());
    }

    public final String getKey() {
        return key;
    }

    public int getSize() {
        return size;
    }

    public List<SizeTree> getSubTrees() {
        return subTrees;
    }

    public SizeTree(String key, int size, List<SizeTree> subTrees) {
        this.key = key;
        this.size = size;
        this.subTrees = subTrees;
    }
}
