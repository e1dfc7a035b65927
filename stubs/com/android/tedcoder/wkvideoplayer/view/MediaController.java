// Stand-in for a video-player view library (no registry serves it): plays through the platform's VideoView.
package com.android.tedcoder.wkvideoplayer.view;

/** The player's controls. */
public class MediaController {
    /** Whether the controls are laid out for the small or the full-screen player. */
    public enum a {
        SHRINK, EXPAND
    }
}
