package com.calverex.smart.panel.base.event;

/** The depth of a React Native panel's page stack (0 at its root page). */
public class RNStackEventModel {
    private final int stackDepth;

    public RNStackEventModel(int stackDepth) {
        this.stackDepth = stackDepth;
    }

    public int getStackDepth() {
        return stackDepth;
    }
}
