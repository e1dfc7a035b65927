package com.calverex.smart.ipc.utils;

/**
 * The local video player's states, as its screen and media controller pass them: whether it plays,
 * where a drag of the progress bar stands, and the screen's orientation.
 */
public final class Constants {
    private Constants() {
    }

    public enum PlayState {
        PLAY, PAUSE
    }

    public enum ProgressState {
        START, PROGRESS, END
    }

    public enum ViewType {
        LANDSCAPE, PORTRAIT
    }
}
