package com.calverex.stencil.event.type;

/** Posted on the app's event bus when the home's rooms change; its type tells what changed. */
public class UIUpdateEventModel {

    private final int type;

    public UIUpdateEventModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The short name of {@link #getType()}. */
    public int a() {
        return type;
    }
}
